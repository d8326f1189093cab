// Stand-in for Firebase's object encoder interface (not served): only named as a type.
package com.google.firebase.encoders;

public interface b_2<T> {
}
