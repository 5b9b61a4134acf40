/*
 * Gson adapter that writes OffsetDateTime values as strings in one pattern and parses them back
 * with the same formatter, so both directions share one layout. The default pattern has
 * milliseconds and an offset printed by X. X gives "Z" for UTC and an hour offset such as "+02"
 * for two hours ahead.
 */
package com.selvavik.app.helpers;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class OffsetDateTimeTypeAdapter extends TypeAdapter<OffsetDateTime> {

    private final DateTimeFormatter formatter;

    public OffsetDateTimeTypeAdapter() {
        this("yyyy-MM-dd'T'HH:mm:ss.SSSX");
    }

    public OffsetDateTimeTypeAdapter(String format) {
        formatter = DateTimeFormatter.ofPattern(format);
    }

    @Override
    public void write(JsonWriter out, OffsetDateTime value) throws IOException {
        if (value != null) {
            out.value(value.format(formatter));
        } else {
            // A null value becomes a JSON null literal rather than a string.
            out.jsonValue(null);
        }
    }

    /**
     * A JSON null token is read as null; text in another layout fails to parse.
     */
    @Override
    public OffsetDateTime read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return OffsetDateTime.parse(in.nextString(), formatter);
    }
}
