// Stand-in for the Firebase library's filter target type (not served): only its class is named.
package filters;

public interface FilterTarget {
}
