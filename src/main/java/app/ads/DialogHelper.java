/*
 * Shows three kinds of AlertDialog from one shared singleton: a two-button confirmation, a
 * native-ad dialog built from a custom layout, and a single-choice list. Button, key and cancel
 * events go through small private handlers. Each handler dismisses or cancels the dialog first and
 * then calls the caller's listener when one was given, so a null listener just closes the dialog.
 * The single-choice dialog keeps the highlighted row in the instance field selectedIndex between
 * the tap on a row and the tap on OK, which is why those handlers are instance methods.
 */
package app.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.android.ads.nativetemplates.TemplateView;

import solmenia.app.translatez.R;

public class DialogHelper {
    private static DialogHelper instance;

    /**
     * Shared by every single-choice dialog this singleton shows. showSingleChoiceDialog resets it
     * to the preselected row, so it only ever holds the selection of the most recently opened
     * list.
     */
    private int selectedIndex = 0;

    public interface DialogActionListener {
        void onPositive();
        void onNegative();
    }

    public interface OnChoiceSelectedListener {
        void onChoiceSelected(int index);
    }

    private DialogHelper() {}

    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    private static void onPositiveButton(DialogActionListener listener, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (listener != null) listener.onPositive();
    }

    private static void onNegativeButton(DialogActionListener listener, DialogInterface dialog, int which) {
        dialog.cancel();
        if (listener != null) listener.onNegative();
    }

    private static void onCancelButtonClick(AlertDialog dialog, DialogActionListener listener, View v) {
        dialog.dismiss();
        if (listener != null) listener.onNegative();
    }

    private static void onConfirmButtonClick(AlertDialog dialog, DialogActionListener listener, View v) {
        dialog.dismiss();
        if (listener != null) listener.onPositive();
    }

    /**
     * Returns true for both the down and up events of the back key, consuming them so the dialog's
     * own back handling does not also cancel it and fire the cancel listener. The listener is
     * called only on the up event, so one press reaches it once. Other keys return false and keep
     * their default handling.
     */
    private static boolean onBackKeyPressed(AlertDialog dialog, DialogActionListener listener, DialogInterface dialogInterface, int keyCode, android.view.KeyEvent keyEvent) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && keyEvent.getAction() == android.view.KeyEvent.ACTION_UP) {
            dialog.dismiss();
            if (listener != null) listener.onPositive();
        }
        return keyCode == android.view.KeyEvent.KEYCODE_BACK;
    }

    private static void onDialogCancelled(AlertDialog dialog, DialogActionListener listener, DialogInterface dialogInterface) {
        dialog.dismiss();
        if (listener != null) listener.onNegative();
    }

    private void setSelectedIndex(DialogInterface dialog, int which) {
        selectedIndex = which;
    }

    private void onChoiceConfirmed(OnChoiceSelectedListener listener, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (listener != null) listener.onChoiceSelected(selectedIndex);
    }

    private static void onChoiceCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void showConfirmDialog(Context context, String title, String message, String positiveText, String negativeText, DialogActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // Not cancelable, so back or a touch outside does nothing and the listener is reached only
        // through one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(positiveText, (dialog, which) -> onPositiveButton(listener, dialog, which));
        builder.setNegativeButton(negativeText, (dialog, which) -> onNegativeButton(listener, dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void showNativeAdDialog(Context context, DialogActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_native_ad, null);
        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        // Clears the window background so only the inflated layout's own shape shows around the
        // ad.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TemplateView templateView = view.findViewById(R.id.my_template);
        // Uses whatever native ad the ad manager currently holds; this dialog does not load one
        // itself.
        templateView.setNativeAd(AdManager.getInstance().getNativeAd());
        Button btn = view.findViewById(R.id.btn_response_negative);
        btn.setOnClickListener(v -> onCancelButtonClick(dialog, listener, v));
        btn = view.findViewById(R.id.btn_response_positive);
        btn.setOnClickListener(v -> onConfirmButtonClick(dialog, listener, v));
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> onBackKeyPressed(dialog, listener, dialogInterface, keyCode, keyEvent));
        // Reached when the dialog is cancelled rather than closed by a button; the back key never
        // gets here because the key listener consumes it.
        dialog.setOnCancelListener(dialogInterface -> onDialogCancelled(dialog, listener, dialogInterface));
        dialog.show();
    }

    public void showSingleChoiceDialog(Context context, CharSequence[] choices, int selectedIndex, OnChoiceSelectedListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.select_app_language));
        // Seeded before the items are set, so pressing OK without tapping any row reports the
        // preselected index, for example 2.
        this.selectedIndex = selectedIndex;
        builder.setSingleChoiceItems(choices, selectedIndex, (dialog, which) -> setSelectedIndex(dialog, which));
        builder.setPositiveButton(context.getString(R.string.ok), (dialog, which) -> onChoiceConfirmed(listener,dialog, which));
        // Cancel only closes the dialog; the listener hears nothing, and selectedIndex keeps the
        // last tapped row until the next dialog resets it.
        builder.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> onChoiceCancelled(dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
