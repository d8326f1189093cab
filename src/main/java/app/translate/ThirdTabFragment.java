/*
 * Turns a picked picture into a translated scan. The picture is decoded into MainApplication's
 * shared bitmap, and Cloud Vision text recognition runs on a worker thread. The recognised blocks
 * are then translated online one at a time before the scan is saved to history and opened. The
 * host activity must implement TranslationResultListener, which opens the language pickers, the
 * image picker and the saved item. Both languages start from RealmStore and change through
 * onLanguageSelected. Callbacks check isAdded, so work that finishes after the fragment has left
 * its host stops without touching views.
 */
package app.translate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.api.services.vision.v1.model.Block;
import com.google.api.services.vision.v1.model.Paragraph;
import com.google.api.services.vision.v1.model.Symbol;
import com.google.api.services.vision.v1.model.TextAnnotation;
import com.google.api.services.vision.v1.model.Vertex;
import com.google.api.services.vision.v1.model.Word;

import app.ads.RealmStore;
import app.model.HistoryItem;
import app.model.Language;
import app.model.TextBlock;

import databinding.FragmentThirdTabBinding;

import enums.LanguageType;

import io.realm.RealmList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import listeners.TranslationResultListener;

import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.network.NetworkHelper;
import solmenia.app.translatez.network.OnlineTranslator;
import solmenia.app.translatez.network.TextRecognizer;

// The photo tab: recognises the text in a picked picture, translates each block and saves the scan.
public class ThirdTabFragment extends TrackedFragment {
	private FragmentThirdTabBinding binding;
	private TranslationResultListener listener;
	/**
	 * The source slot: filled from LanguageType.DETECT, and its code is sent as the source of
	 * every block's translation.
	 */
	private Language detectLanguage;
	private Language targetLanguage;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException at attach if the host does not implement
		// TranslationResultListener.
		listener = (TranslationResultListener) context;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared on detach. Later callbacks check isAdded before they reach code that uses it or
		// the binding.
		listener = null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both languages are read once per fragment instance; later changes arrive through
		// onLanguageSelected.
		detectLanguage = RealmStore.getInstance().getLanguageForType(LanguageType.DETECT);
		targetLanguage = RealmStore.getInstance().getLanguageForType(LanguageType.TO);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentThirdTabBinding.inflate(inflater, container, false);
		// Each picker gets the current language id and the slot's LanguageType. onLanguageSelected
		// later uses that same type to choose which field to replace.
		binding.sourceLanguageText.setOnClickListener(v -> listener.openLanguagePicker(detectLanguage.getId(), LanguageType.DETECT));
		binding.targetLanguageText.setOnClickListener(v -> listener.openLanguagePicker(targetLanguage.getId(), LanguageType.TO));
		binding.pickImageButton.setOnClickListener(v -> listener.pickImage());
		showLanguages();
		return binding.getRoot();
	}
	
	private void showLanguages() {
		binding.sourceLanguageText.setText(detectLanguage.getName());
		binding.targetLanguageText.setText(targetLanguage.getName());
	}
	
	public void onLanguageSelected(Language language, LanguageType languageType) {
		if(languageType == LanguageType.DETECT) {
			detectLanguage = language;
		}
		else {
			targetLanguage = language;
		}
		showLanguages();
	}
	
	// Recognises the picture's text off the main thread, then translates it.
	public void onImagePicked(Uri uri) {
		MainApplication app = MainApplication.getInstance();
		// try-with-resources closes the stream. If opening or reading fails, the message is shown
		// in a toast and no recognition starts.
		try(InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
			app.bitmap = BitmapFactory.decodeStream(in);
		}
		catch(Exception e) {
			Toast.makeText(requireContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// The reference is taken into a local before the thread starts, so recognition uses this
		// picture. saveScan later reads app.bitmap itself.
		Bitmap bitmap = app.bitmap;
		binding.progressBar.setVisibility(View.VISIBLE);
		// Recognition blocks, so it runs on a new thread. Results come back through this
		// main-looper Handler, because views may be touched only on the main thread.
		Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				app.visionResponse = TextRecognizer.recognize(bitmap);
				// The posted lambda runs later on the main thread, outside this try. Only a
				// failure in recognize itself reaches the catch below.
				main.post(() -> translateBlocks(readBlocks(app.visionResponse.getResponses().get(0).getFullTextAnnotation()), 0));
			}
			catch(Exception e) {
				main.post(() -> onFailed(e));
			}
		}).start();
	}
	
	private void onFailed(Throwable error) {
		// The post may arrive after the fragment is detached, when the binding and context can no
		// longer be used.
		if(!isAdded()) {
			return;
		}
		binding.progressBar.setVisibility(View.GONE);
		Toast.makeText(requireContext(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
	}
	
	// Each recognised block with its text and box; its translation comes later.
	private static List<TextBlock> readBlocks(TextAnnotation annotation) {
		List<TextBlock> blocks = new ArrayList<>();
		if(annotation == null) {
			return blocks;
		}
		// Only the first page is read. A null annotation has already returned an empty list, which
		// ends in the no-text toast.
		for(Block block : annotation.getPages().get(0).getBlocks()) {
			List<String> words = new ArrayList<>();
			// Sum of the word heights, each being the y of box vertex 2 minus the y of vertex 0,
			// used below for the line test.
			int wordHeights = 0;
			for(Paragraph paragraph : block.getParagraphs()) {
				for(Word word : paragraph.getWords()) {
					StringBuilder text = new StringBuilder();
					for(Symbol symbol : word.getSymbols()) {
						// A word's symbols are joined with nothing between them. Words are later
						// joined with single spaces, so line breaks inside a block are lost.
						text.append(symbol.getText());
					}
					words.add(text.toString());
					wordHeights += y(word.getBoundingBox().getVertices().get(2)) - y(word.getBoundingBox().getVertices().get(0));
				}
			}
			List<Vertex> box = block.getBoundingBox().getVertices();
			// The block's box runs from vertex 0 to vertex 2; missing coordinates count as 0
			// through x and y.
			int left = x(box.get(0)), top = y(box.get(0)), right = x(box.get(2)), bottom = y(box.get(2));
			// One line when the block is less than two words high
			boolean singleLine = (bottom - top) * words.size() < 2 * wordHeights;
			// Example: a block 40 high with three words of height 25 gives 40 × 3 = 120 < 2 × 75 =
			// 150, so it counts as one line; at 80 high, 240 is not below 150. A block with no
			// words gives 0 < 0, which is false. The flag before singleLine is true when the box
			// is at least as wide as it is high. Only the source text is known now;
			// translateBlocks sets the target text and language code later.
			blocks.add(new TextBlock(String.join(" ", words), null, null, left, top, right, bottom, right - left >= bottom - top, singleLine));
		}
		return blocks;
	}
	
	// Cloud Vision leaves out coordinates that are 0.
	private static int x(Vertex vertex) {
		return vertex.getX() == null ? 0 : vertex.getX();
	}
	
	private static int y(Vertex vertex) {
		return vertex.getY() == null ? 0 : vertex.getY();
	}
	
	// Translates the blocks one after the other, then saves the scan and opens it.
	private void translateBlocks(List<TextBlock> blocks, int index) {
		// Checked at each step, so a detach between two translations ends the chain without
		// saving.
		if(!isAdded()) {
			return;
		}
		// An empty list reaches this at index 0, and saveScan shows the no-text toast.
		if(index == blocks.size()) {
			saveScan(blocks);
			return;
		}
		TextBlock block = blocks.get(index);
		NetworkHelper.prepare();
		// The language codes are read when each call is made, so a language picked midway applies
		// to the remaining blocks.
		OnlineTranslator.translate(block.getSourceText(), detectLanguage.getCode(), targetLanguage.getCode(), new OnlineTranslator.OnlineTranslationCallback() {
			@Override
			public void onTranslated(String translatedText, String sourceLanguageCode) {
				block.setTargetText(translatedText);
				block.setLanguageCode(sourceLanguageCode);
				// Recursing from the callback keeps requests strictly one at a time and in block
				// order. Three blocks give calls for indexes 0, 1 and 2, and index 3 saves.
				translateBlocks(blocks, index + 1);
			}
			
			@Override
			public void onFailed(Throwable error) {
				// A failed block stops the chain: later blocks are not sent and nothing is saved.
				ThirdTabFragment.this.onFailed(error);
			}
		});
	}
	
	private void saveScan(List<TextBlock> blocks) {
		// The spinner is hidden first, so it also goes away in the empty case.
		binding.progressBar.setVisibility(View.GONE);
		if(blocks.isEmpty()) {
			Toast.makeText(requireContext(), "No text found in the picture", Toast.LENGTH_SHORT).show();
			return;
		}
		// Block texts are joined one per line, and the final trim drops the last newline, so
		// blocks a and b give "a\nb".
		StringBuilder source = new StringBuilder();
		StringBuilder target = new StringBuilder();
		for(TextBlock block : blocks) {
			source.append(block.getSourceText()).append("\n");
			target.append(block.getTargetText()).append("\n");
		}
		RealmList<TextBlock> pages = new RealmList<>();
		pages.addAll(blocks);
		// The name uses the current time in milliseconds, so each scan gets its own JPEG in the
		// app's files directory.
		File image = new File(requireContext().getFilesDir(), "scan_" + System.currentTimeMillis() + ".jpg");
		try(FileOutputStream out = new FileOutputStream(image)) {
			// Compresses the shared app bitmap at quality 90. A write failure is reported through
			// onFailed, and no history item is saved.
			MainApplication.getInstance().bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		catch(Exception e) {
			onFailed(e);
			return;
		}
		// Language names and the joined source go into the constructor; the ids and joined target
		// are set just after.
		HistoryItem item = new HistoryItem(detectLanguage.getName(), targetLanguage.getName(), source.toString().trim(), pages, image.getAbsolutePath());
		item.setTargetText(target.toString().trim());
		item.setSourceLanguageId(detectLanguage.getId());
		item.setTargetLanguageId(targetLanguage.getId());
		RealmStore.getInstance().saveItem(item);
		// Only a history fragment that already exists is flagged to reload; without one, nothing
		// happens here.
		if(MainApplication.getInstance().getHistoryFragment() != null) {
			MainApplication.getInstance().getHistoryFragment().markNeedsRefresh();
		}
		// Hands the new item's id to the host so the saved scan is opened.
		listener.onHistoryItemSelected(item.getId());
	}
}
