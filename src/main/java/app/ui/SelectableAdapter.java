/*
 * RecyclerView adapter for TranslationRecord rows showing source and target texts, two flag images
 * and a checkbox used in selection mode. A long press enters selection mode, toggles that row,
 * rebinds all rows so checkboxes appear and tells the listener; afterwards taps toggle rows
 * instead of being reported. Checked state lives on each TranslationRecord, and setSelectionMode
 * lets the owner switch the mode off again.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemTranslationBinding;
import app.model.Language;
import app.model.TranslationRecord;

import java.util.ArrayList;
import java.util.List;

public class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TranslationRecord> items;
    private final Context context;
    private OnItemActionListener listener;
    // Activates the selection
    private boolean selectionMode = false, enabled = true;

    // Constructor
    public SelectableAdapter(Context context, ArrayList<TranslationRecord> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * In selection mode flips the record's checked value and rebinds only that row; otherwise
     * passes the position to the listener, if one is set.
     */
    private void onItemClick(int position) {
        if (this.selectionMode) {
            TranslationRecord entry = this.items.get(position);

            // Switches the value
            entry.setChecked(!entry.isChecked());
            this.notifyItemChanged(position);
        } else {
            if (this.listener != null) {
                this.listener.onItemClick(position);
            }
        }
    }

    /**
     * Looks up a mipmap resource by name in this app's package; getIdentifier returns 0 when no
     * resource has that name.
     */
    private int getFlagResId(String languageCode) {
        return this.context.getResources().getIdentifier(languageCode, "mipmap", this.context.getPackageName());
    }

    private void onItemChecked(TranslationRecord record, CompoundButton button, boolean checked) {
        // Ignores changes made while binding
        if (this.enabled) {
            record.setChecked(checked);
        }
    }

    private void enterSelectionMode(int position) {
        // Starts the selection
        this.selectionMode = true;

        TranslationRecord entry = this.items.get(position);
        entry.setChecked(!entry.isChecked());

        // Full rebind so every row shows its checkbox now that selectionMode is on.
        this.notifyDataSetChanged();

        if (this.listener != null) {
            this.listener.onSelectionStarted();
        }
    }

    // Setters
    public void setSelectionMode(boolean selected) {
        // Does not rebind; rows must be refreshed by the caller for checkbox visibility to change.
        this.selectionMode = selected;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder iholder = (ItemViewHolder) holder;
        TranslationRecord entry = this.items.get(position);

        // Sets the content
        iholder.binding.sourceText.setText(entry.getSourceText());
        iholder.binding.targetText.setText(entry.getTargetText());

        // Sets the flags
        Language source = entry.getSourceLanguage();
        Language target = entry.getTargetLanguage();

        // Resource names are flag_ plus the language's flag code, e.g. code "de" gives "flag_de".
        String sourceFlag = String.format("flag_%s", source.getFlagCode());
        String targetFlag = String.format("flag_%s", target.getFlagCode());

        iholder.binding.sourceFlagImage.setImageResource(this.getFlagResId(sourceFlag));
        iholder.binding.targetFlagImage.setImageResource(this.getFlagResId(targetFlag));

        // Rest
        iholder.binding.checkBox.setVisibility(this.selectionMode ? View.VISIBLE : View.GONE);

        // A recycled holder still carries the checkbox listener bound to its previous record, so
        // setChecked here would write into that old record unless enabled is off.
        this.enabled = false;
        iholder.binding.checkBox.setChecked(entry.isChecked());
        this.enabled = true;

        // Listener for the views
        iholder.binding.checkBox.setOnCheckedChangeListener((v, b) -> this.onItemChecked(entry, v, b));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(ItemTranslationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    // Listener for the select events
    public interface OnItemActionListener {
        void onItemClick(int position);
        void onSelectionStarted();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        // UI components
        ItemTranslationBinding binding;

        ItemViewHolder(ItemTranslationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(this);
            this.binding.getRoot().setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            SelectableAdapter.this.onItemClick(this.getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            // Only the first long press starts selection mode; later ones return false and leave
            // the press unconsumed.
            if (!SelectableAdapter.this.selectionMode) {
                SelectableAdapter.this.enterSelectionMode(this.getAdapterPosition());

                return true;
            }

            return false;
        }
    }
}
