/*
 * Realm-persisted record keyed by a random UUID string, holding text fields, two lists of
 * TextBlock, two dates and three Boolean flags. Most stored fields are read and written through
 * the short-named methods of the Realm proxy interface, such as b for uuid and G for starred, and
 * the public getters and setters forward to them. A second set of accessors further down exposes
 * the same fields under other names, so one field can be reached through several getters. Three
 * extra String fields at the end are read and written directly. Constructors fill in defaults
 * first, so a new instance starts with non-null flags.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.app_model_HistoryItemRealmProxyInterface;

import java.util.Date;
import java.util.UUID;

public class HistoryItem extends RealmObject implements app_model_HistoryItemRealmProxyInterface {

    /**
     * Primary key, set in each constructor to a fresh random UUID string, so each new instance
     * gets its own key unless b is called again.
     */
    @PrimaryKey
    private String uuid;
    private String title;
    private String author;
    private String description;
    private RealmList<TextBlock> pages;
    private RealmList<TextBlock> tags;
    private Date createdDate;
    private Date updatedDate;
    private String source;
    private Boolean starred;
    private Boolean archived;
    private Boolean locked;

    /**
     * Defaults are a new uuid, starred TRUE, archived FALSE and locked FALSE. Every other field
     * stays null, including both lists and both dates.
     */
    public HistoryItem() {
        this.b(UUID.randomUUID().toString());
        this.G(Boolean.TRUE);
        this.x(Boolean.FALSE);
        // No short-named accessor for locked exists in this class, so it is assigned directly here
        // and everywhere else.
        this.locked = Boolean.FALSE;
    }

    /**
     * Applies the same defaults as the no-argument constructor, then stores the given values and
     * leaves tags null. It stamps createdDate with the current time, while updatedDate stays null
     * until setUpdatedDate or setStarredAt is called.
     */
    public HistoryItem(String title, String author, String description, RealmList<TextBlock> pages, String source) {
        this.b(UUID.randomUUID().toString());
        this.G(Boolean.TRUE);
        this.x(Boolean.FALSE);
        this.locked = Boolean.FALSE;
        this.N(title);
        this.l0(author);
        this.P(description);
        this.c0(pages);
        this.B(null);
        this.R(source);
        this.r(new Date());
    }

    public Date getCreatedDate() {
        return t();
    }

    public RealmList<TextBlock> getTags() {
        return r0();
    }

    public String getTitle() {
        return n0();
    }

    public Boolean getStarred() {
        return s();
    }

    public String getUuid() {
        return a();
    }

    public String getDescription() {
        return v();
    }

    public Date getUpdatedDate() {
        return H();
    }

    public String getSource() {
        return X();
    }

    public RealmList<TextBlock> getPages() {
        return q0();
    }

    public String getAuthor() {
        return p();
    }

    public Boolean getLocked() {
        return locked;
    }

    public Boolean getArchived() {
        return h0();
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public void setTags(RealmList<TextBlock> tags) {
        this.B(tags);
    }

    public void setStarred(Boolean starred) {
        this.G(starred);
    }

    public void setArchived(Boolean archived) {
        this.x(archived);
    }

    public void setUpdatedDate(Date updatedDate) {
        this.A(updatedDate);
    }

    public void setPages(RealmList<TextBlock> pages) {
        this.c0(pages);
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
    public void N(String title) {
        this.title = title;
    }

    @Override
    public String n0() {
        return title;
    }

    @Override
    public void l0(String author) {
        this.author = author;
    }

    @Override
    public String p() {
        return author;
    }

    @Override
    public void P(String description) {
        this.description = description;
    }

    @Override
    public String v() {
        return description;
    }

    @Override
    public RealmList q0() {
        return pages;
    }

    @Override
    public void c0(RealmList pages) {
        this.pages = pages;
    }

    @Override
    public Date t() {
        return createdDate;
    }

    @Override
    public void r(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public Date H() {
        return updatedDate;
    }

    @Override
    public void A(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    @Override
    public void R(String source) {
        this.source = source;
    }

    @Override
    public String X() {
        return source;
    }

    @Override
    public RealmList r0() {
        return tags;
    }

    @Override
    public void B(RealmList tags) {
        this.tags = tags;
    }

    @Override
    public void G(Boolean starred) {
        this.starred = starred;
    }

    @Override
    public Boolean s() {
        return starred;
    }

    @Override
    public void x(Boolean archived) {
        this.archived = archived;
    }

    @Override
    public Boolean h0() {
        return archived;
    }

    /**
     * These three fields have no proxy-interface accessors and are reached only through the plain
     * getters and setters at the end of the class.
     */
    private String sourceLanguageId;
    private String targetLanguageId;
    private String targetText;

    /**
     * Returns the same value as getUuid.
     */
    public String getId() {
        return a();
    }

    // In the history list
    public Boolean isHistory() {
        // Returns the starred field, which setStarred and setHistory both write.
        return s();
    }

    public void setHistory(Boolean history) {
        this.G(history);
    }

    // In the starred list
    public Boolean isStarred() {
        // Returns the archived field, not starred, so it gives the same result as getArchived.
        return h0();
    }

    public boolean isSelected() {
        // Unboxes locked, so it throws NullPointerException if setLocked or setSelected stored
        // null.
        return locked;
    }

    public void setSelected(Boolean selected) {
        this.locked = selected;
    }

    public void setStarredAt(Date starredAt) {
        // Writes updatedDate, the same field that setUpdatedDate sets.
        this.A(starredAt);
    }

    public String getFilePath() {
        // getFilePath and getImagePath both return source.
        return X();
    }

    public String getImagePath() {
        return X();
    }

    public RealmList<TextBlock> getBlocks() {
        // getBlocks returns the pages list, while getTextBlocks below returns tags.
        return q0();
    }

    public RealmList<TextBlock> getTextBlocks() {
        return r0();
    }

    public String getSourceLanguage() {
        // Returns title.
        return n0();
    }

    public String getTargetLanguage() {
        // getTargetLanguage and getTargetLanguageCode both return author.
        return p();
    }

    // Compared with language names
    public String getTargetLanguageCode() {
        return p();
    }

    public String getSourceText() {
        // getSourceText and getTranslation both return description.
        return v();
    }

    // The whole recognised text
    public String getTranslation() {
        return v();
    }

    public String getTargetText() {
        return targetText;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    public String getSourceLanguageId() {
        return sourceLanguageId;
    }

    public void setSourceLanguageId(String sourceLanguageId) {
        this.sourceLanguageId = sourceLanguageId;
    }

    public String getTargetLanguageId() {
        return targetLanguageId;
    }

    public void setTargetLanguageId(String targetLanguageId) {
        this.targetLanguageId = targetLanguageId;
    }
}
