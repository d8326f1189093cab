package enums;

// How a translation was entered: typed in the text tab or spoken in the voice tab.
public enum InputMode {
    /**
     * The constants are lower case, so name() gives "text" and "voice".
     */
    text, voice
}
