/*
 * Realm-persisted record keyed by a random UUID, holding five strings, an int position and a
 * highlighted flag, each reached through a short-named proxy method. The public getters forward to
 * those methods, and a second group of getters near the end exposes the same fields under other
 * names. Two further strings, alignment and speechCode, are plain fields with ordinary getters and
 * setters.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.app_model_LanguageRealmProxyInterface;

import java.util.UUID;

public class Language extends RealmObject implements app_model_LanguageRealmProxyInterface {

    @PrimaryKey
    private String uuid;
    private String quote;
    private String color;
    private String note;
    private String comment;
    /**
     * position is written by the constructor and a0 but read only through Q. No public getter
     * exposes it.
     */
    private int position;
    private String author;
    private boolean highlighted;

    /**
     * Sets only the uuid. All other fields keep Java defaults: null strings, position 0 and
     * highlighted false.
     */
    public Language() {
        this.b(UUID.randomUUID().toString());
    }

    public Language(String quote, String color, String note, String comment, int position, String author, boolean highlighted) {
        this.b(UUID.randomUUID().toString());
        this.e0(quote);
        this.i0(color);
        this.g0(note);
        this.D(comment);
        this.a0(position);
        this.L(author);
        this.w(highlighted);
    }

    public String getAuthor() {
        return t0();
    }

    public String getUuid() {
        return a();
    }

    public String getColor() {
        return C();
    }

    public String getQuote() {
        return M();
    }

    public String getNote() {
        return k0();
    }

    public String getComment() {
        return d0();
    }

    public boolean isHighlighted() {
        return s0();
    }

    @Override
    public String a() {
        return uuid;
    }

    @Override
    public void b(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void e0(String quote) {
        this.quote = quote;
    }

    @Override
    public String M() {
        return quote;
    }

    @Override
    public void i0(String color) {
        this.color = color;
    }

    @Override
    public String k0() {
        return note;
    }

    @Override
    public void g0(String note) {
        this.note = note;
    }

    @Override
    public String C() {
        return color;
    }

    @Override
    public void D(String comment) {
        this.comment = comment;
    }

    @Override
    public String d0() {
        return comment;
    }

    @Override
    public void a0(int position) {
        this.position = position;
    }

    @Override
    public int Q() {
        return position;
    }

    @Override
    public void L(String author) {
        this.author = author;
    }

    @Override
    public String t0() {
        return author;
    }

    @Override
    public void w(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public boolean s0() {
        return highlighted;
    }

    private String alignment;
    private String speechCode;

    public String getId() {
        return a();
    }

    public String getName() {
        // getName and getDisplayName both return quote.
        return M();
    }

    public String getDisplayName() {
        return M();
    }

    public String getCode() {
        // Returns color. Of the neighbouring getters, getKey returns note and getFlagCode returns
        // comment.
        return C();
    }

    public String getKey() {
        return k0();
    }

    public String getFlagCode() {
        return d0();
    }

    public boolean isDownloadable() {
        // isDownloadable and isOfflineAvailable both return highlighted, so they always agree.
        return s0();
    }

    public boolean isOfflineAvailable() {
        return s0();
    }

    // "left" or "right"
    public String getAlignment() {
        return alignment;
    }

    /**
     * Returns the same alignment field as getAlignment.
     */
    public String getTextDirection() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public String getSpeechCode() {
        return speechCode;
    }

    public void setSpeechCode(String speechCode) {
        this.speechCode = speechCode;
    }
}
