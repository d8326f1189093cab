// Stand-in for the Firebase library's client context (not served).
package core;

public final class ClientContext {
}
