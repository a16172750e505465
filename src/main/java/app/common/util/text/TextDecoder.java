package app.common.util.text;

/**
 * Text of a quoting message for display. InputLayout sends the typed text as it is (the quote
 * itself travels in cloudCustomData), so the text needs no transformation and is returned as given.
 */
public class TextDecoder {

    public static String decode(String text) {
        return text;
    }
}
