/*
 * Fragment base that logs a MainApplication event with value 1.0 on each onCreate and onStart.
 */
package app.translate;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import solmenia.app.translatez.application.MainApplication;

public class TrackedFragment extends Fragment {
	
	@Override
	public void onStart() {
		super.onStart();
		// getClass() is the runtime subclass, so a HistoryFragment logs afostart_HistoryFragment.
		MainApplication.logPrefixedEvent("afostart_" + getClass().getSimpleName(), 1.0f);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.logPrefixedEvent("afocreate_" + getClass().getSimpleName(), 1.0f);
	}
}
