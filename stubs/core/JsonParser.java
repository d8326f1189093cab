// Stand-in for the Firebase library's JSON parser (not served).
package core;

public final class JsonParser {
}
