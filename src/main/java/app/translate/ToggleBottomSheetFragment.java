/*
 * Bottom sheet holding one switch that mirrors the quick-open preference. The switch starts from
 * the stored value, and each toggle saves the new value and then shows or cancels the translate
 * notification to match.
 */
package app.translate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.ads.AppPreferences;
import app.ads.NotificationHelper;

import bindings.FragmentSettingsBinding;

public class ToggleBottomSheetFragment extends BottomSheetDialogFragment implements CompoundButton.OnCheckedChangeListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentSettingsBinding binding = FragmentSettingsBinding.inflate(inflater, container, false);
		// The stored value is applied before the listener is registered, so setting the initial
		// state does not run onCheckedChanged and re-post or cancel the notification.
		binding.quickOpenSwitch.setChecked(AppPreferences.isQuickOpenApp());
		binding.quickOpenSwitch.setOnCheckedChangeListener(this);
		return binding.getRoot();
	}
	
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		AppPreferences.setQuickOpenApp(checked);
		if(checked) {
			NotificationHelper.showTranslateNotification(requireContext());
		}
		else {
			NotificationHelper.cancelNotification(requireContext());
		}
	}
}
