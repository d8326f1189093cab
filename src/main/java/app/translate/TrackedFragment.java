package app.translate;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import solmenia.app.translatez.application.MainApplication;

public class TrackedFragment extends Fragment {
	
	@Override
	public void Z0() {
		super.Z0();
		MainApplication.logPrefixedEvent("afocreate_" + getClass().getSimpleName(), 1.0f);
	}
	
	@Override
	public void B0(Bundle savedInstanceState) {
		super.B0(savedInstanceState);
		MainApplication.logPrefixedEvent("afocreate_" + getClass().getSimpleName(), 1.0f);
	}
}
