package app.data;

/** An item a JsonConverter turns into JSON. */
public interface JsonItem {
}
