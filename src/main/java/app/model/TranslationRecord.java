package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.app_model_TranslationRecordRealmProxyInterface;

import java.util.Date;
import java.util.UUID;

/**
 * Realm-persisted record with the same shape as SavedPhrase: a label and a text linked to start
 * and end Language objects, plus a note, a creation time and an archived flag, keyed by a random
 * UUID. Short-named proxy methods carry every field except archived, which is assigned directly.
 * The translation-style getters at the end return the same fields under other names.
 */
public class TranslationRecord extends RealmObject implements app_model_TranslationRecordRealmProxyInterface {
    @PrimaryKey
    private String uuid;

    private String label;
    private String text;

    private Language start;
    private Language end;

    /**
     * note is set by the constructor and h but read only through i.
     */
    private String note;
    private Date createdAt;
    /**
     * Without a short-named accessor, archived is shared by isArchived, setArchived, isChecked and
     * setChecked.
     */
    private boolean archived;

    /**
     * Sets uuid, sets createdAt to the current time and sets archived to false. Label, text, both
     * languages and note stay null.
     */
    public TranslationRecord() {
        this.b(UUID.randomUUID().toString());
        this.d(new Date());
        this.archived = false;
    }

    public TranslationRecord(String label, String text, Language start, Language end, String note)  {
        this.b(UUID.randomUUID().toString());
        this.d(new Date());
        this.archived = false;
        this.g(label);
        this.l(text);
        this.n(start);
        this.f(end);
        this.h(note);
    }

    public Language getStart() {
        return j();
    }

    public String getUuid() {
        return a();
    }

    public String getLabel() {
        return e();
    }

    public Language getEnd() {
        return m();
    }

    public String getText() {
        return k();
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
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
    public String e() {
        return label;
    }

    @Override
    public void g(String label) {
        this.label = label;
    }

    @Override
    public Language j() {
        return start;
    }

    @Override
    public void n(Language start) {
        this.start = start;
    }

    @Override
    public String k() {
        return text;
    }

    @Override
    public void l(String text) {
        this.text = text;
    }

    @Override
    public Language m() {
        return end;
    }

    @Override
    public void f(Language end) {
        this.end = end;
    }

    @Override
    public String i() {
        return note;
    }

    @Override
    public void h(String note) {
        this.note = note;
    }

    @Override
    public Date c() {
        return createdAt;
    }

    @Override
    public void d(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getId() {
        return a();
    }

    public String getSourceText() {
        // getSourceText returns label and getTargetText returns text.
        return e();
    }

    public String getTargetText() {
        return k();
    }

    public Language getSourceLanguage() {
        // The source and target language getters return start and end.
        return j();
    }

    public Language getTargetLanguage() {
        return m();
    }

    public boolean isChecked() {
        return archived;
    }

    public void setChecked(boolean checked) {
        this.archived = checked;
    }
}
