package helpers;

import app.model.Language;

import java.util.Comparator;

// Orders languages by name.
public class LanguageComparator implements Comparator<Language> {
    @Override
    public int compare(Language first, Language second) {
        return first.getName().compareToIgnoreCase(second.getName());
    }
}
