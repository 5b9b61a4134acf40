package androidx.media;

/**
 * The host's end of a media-browser connection: a MediaBrowserServiceCompat.Result (whose
 * constructor is package-private) that keeps what the service sends.
 */
public class BrowseResult<T> extends MediaBrowserServiceCompat.Result<T> {
    private T sent;

    public BrowseResult() {
        super("host");
    }

    @Override
    void onResultSent(T result) {
        // onResultSent is package-private, which is why this class sits in androidx.media. get()
        // stays null until the service sends its result.
        sent = result;
    }

    public T get() {
        return sent;
    }
}
