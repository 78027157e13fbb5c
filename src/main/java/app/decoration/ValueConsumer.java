/*
 * Accepts one value whose type T the caller chooses per call, since T is declared on the method.
 */
package app.decoration;

public interface ValueConsumer {
    public <T> void accept(T value);
}
