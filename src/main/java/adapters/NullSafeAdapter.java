/*
 * Wraps another TypeAdapter so that nulls are handled before it is reached: a JSON null token is
 * consumed through the reader's nextNull() and a null value is written as a JSON null, while every
 * other read and write goes to the delegate.
 */
package adapters;

import app.typeutil.JsonReader;
import app.typeutil.JsonWriter;
import app.typeutil.TypeAdapter;

public final class NullSafeAdapter<T> extends TypeAdapter<T> {
  private final TypeAdapter<T> delegate;

  public NullSafeAdapter(TypeAdapter<T> delegate) {
    super();
    this.delegate = delegate;
  }

  @Override
  public T read(JsonReader reader) {
    if (reader.peek() == JsonReader.JsonToken.NULL) {
      return reader.nextNull();
    }
    return this.delegate.read(reader);
  }

  @Override
  public void write(JsonWriter writer, T value) {
    if (value == null) {
      writer.nullValue();
    } else {
      this.delegate.write(writer, value);
    }
  }

  @Override
  public String toString() {
    return this.delegate + ".nullSafe()";
  }
}
