/*
 * Realm-persisted value with three strings, four ints and two booleans. It has no primary key, so
 * identical blocks can be stored more than once. Fields are read and written through short-named
 * proxy methods, and the public getters forward to them. A trailing group of accessors reuses the
 * same fields under other names, including geometry-style getters that return the offsets and the
 * page and chapter numbers.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.app_model_TextBlockRealmProxyInterface;

public class TextBlock extends RealmObject implements app_model_TextBlockRealmProxyInterface {
    private String title;
    private String text;
    private String hint;
    private int startOffset;
    private int endOffset;
    private int pageNumber;
    private int chapterIndex;
    private boolean bold;
    private boolean italic;

    /**
     * Leaves strings null, ints 0 and booleans false.
     */
    public TextBlock() {}

    /**
     * Copies all nine fields from t through its public getters, so t must not be null.
     */
    public TextBlock(TextBlock t) {
        this.V(t.getTitle());
        this.Z(t.getText());
        this.z(t.getHint());
        this.K(t.getStartOffset());
        this.o(t.getEndOffset());
        this.p0(t.getPageNumber());
        this.T(t.getChapterIndex());
        this.f0(t.isBold());
        this.J(t.isItalic());
    }

    public TextBlock(String title, String text, String hint, int startOffset, int endOffset, int pageNumber, int chapterIndex, boolean bold, boolean italic) {
        this.V(title);
        this.Z(text);
        this.z(hint);
        this.K(startOffset);
        this.o(endOffset);
        this.p0(pageNumber);
        this.T(chapterIndex);
        this.f0(bold);
        this.J(italic);
    }

    public int getPageNumber() {
        return I();
    }

    public int getChapterIndex() {
        return j0();
    }

    public int getStartOffset() {
        return o0();
    }

    public int getEndOffset() {
        return E();
    }

    public String getHint() {
        return q();
    }

    public String getTitle() {
        return F();
    }

    public String getText() {
        return W();
    }

    public boolean isItalic() {
        return b0();
    }

    public boolean isBold() {
        return y();
    }

    @Override
    public String F() {
        return title;
    }

    @Override
    public void V(String title) {
        this.title = title;
    }

    @Override
    public String W() {
        return text;
    }

    @Override
    public void Z(String text) {
        this.text = text;
    }

    @Override
    public String q() {
        return hint;
    }

    @Override
    public void z(String hint) {
        this.hint = hint;
    }

    @Override
    public int o0() {
        return startOffset;
    }

    @Override
    public void K(int start) {
        this.startOffset = start;
    }

    @Override
    public int E() {
        return endOffset;
    }

    @Override
    public void o(int end) {
        this.endOffset = end;
    }

    @Override
    public int I() {
        return pageNumber;
    }

    @Override
    public void p0(int page) {
        this.pageNumber = page;
    }

    @Override
    public int j0() {
        return chapterIndex;
    }

    @Override
    public void T(int chapter) {
        this.chapterIndex = chapter;
    }

    @Override
    public boolean y() {
        return bold;
    }

    @Override
    public void f0(boolean bold) {
        this.bold = bold;
    }


    @Override
    public boolean b0() {
        return italic;
    }

    @Override
    public void J(boolean italic) {
        this.italic = italic;
    }

    public String getKey() {
        // getKey and getSourceText both return title.
        return F();
    }

    public String getSourceText() {
        return F();
    }

    public String getTargetText() {
        return W();
    }

    public void setTargetText(String targetText) {
        // Overwrites text, the field that getText and getTargetText return.
        this.Z(targetText);
    }

    public void setLanguageCode(String languageCode) {
        // The language code is stored in hint and read back by getLanguageCode and getHint.
        this.z(languageCode);
    }

    public String getLanguageCode() {
        return q();
    }

    public int getLeft() {
        // getLeft, getTop, getRight and getBottom return startOffset, endOffset, pageNumber and
        // chapterIndex in that order. No setters exist under these names.
        return o0();
    }

    public int getTop() {
        return E();
    }

    public int getRight() {
        return I();
    }

    public int getBottom() {
        return j0();
    }

    public boolean isHorizontal() {
        // isHorizontal returns bold and isSingleLine returns italic.
        return y();
    }

    public boolean isSingleLine() {
        return b0();
    }
}
