package helpers;

import app.model.Language;

import java.util.Comparator;

// Orders languages by name, with "Detect Language" (code auto) first.
public class LanguageComparator implements Comparator<Language> {
    @Override
    public int compare(Language first, Language second) {
        boolean firstAuto = first.getCode().equals("auto"), secondAuto = second.getCode().equals("auto");
        // "auto" sorts before every other code. Two "auto" entries fall through to the name
        // comparison.
        if (firstAuto != secondAuto) return firstAuto ? -1 : 1;
        // Case is ignored, so "english" and "English" compare as equal.
        return first.getName().compareToIgnoreCase(second.getName());
    }
}
