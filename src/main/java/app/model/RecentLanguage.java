/*
 * Realm-persisted record of a title, a body and a creation time, keyed by a random UUID. Both
 * constructors stamp createdAt with the current time, which setCreatedAt can overwrite. No public
 * getter exposes it; only c does.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.app_model_RecentLanguageRealmProxyInterface;

import java.util.Date;
import java.util.UUID;

public class RecentLanguage extends RealmObject implements app_model_RecentLanguageRealmProxyInterface {

    @PrimaryKey
    private String uuid;
    private String title;
    private String body;
    private Date createdAt;

    /**
     * Leaves title and body null.
     */
    public RecentLanguage() {
        this.b(UUID.randomUUID().toString());
        this.d(new Date());
    }

    public RecentLanguage(String title, String body) {
        this.b(UUID.randomUUID().toString());
        this.d(new Date());
        this.Y(title);
        this.u(body);
    }

    public String getTitle() {
        return O();
    }

    public String getBody() {
        return U();
    }

    public void setCreatedAt(Date createdAt) {
        this.d(createdAt);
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
    public void Y(String title) {
        this.title = title;
    }

    @Override
    public String O() {
        return title;
    }

    @Override
    public void u(String body) {
        this.body = body;
    }

    @Override
    public String U() {
        return body;
    }

    @Override
    public void d(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public Date c() {
        return createdAt;
    }

    public String getLanguageId() {
        // getLanguageId returns title and getTypeLanguage returns body.
        return O();
    }

    public String getTypeLanguage() {
        return U();
    }
}
