package encoding;

import com.google.firebase.encoders.ObjectEncoder;

/** Interface used to register encoders to objects of a given type. */
public interface EncoderRegistry<T extends EncoderRegistry<T>> {

  /**
   * Register an encoder for the given class.
   *
   * @param clazz The class of object that the encoder is for.
   * @param encoder The encoder for instances of the class.
   */
  <U> T registerEncoder(Class<U> clazz, ObjectEncoder<? super U> encoder);
}
