/*
 * Gson adapter that reads and writes LocalDateTime as a single formatted string, using a pattern
 * fixed at construction.
 */
package com.selvavik.app.helpers;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class LocalDateTimeTypeAdapter extends TypeAdapter<LocalDateTime> {

    private final DateTimeFormatter formatter;

    public LocalDateTimeTypeAdapter() {
        // Default pattern, e.g. "2024-05-01 10:00:00", as the API sends publish dates.
        this("yyyy-MM-dd HH:mm:ss");
    }

    public LocalDateTimeTypeAdapter(String format) {
        // An invalid pattern throws IllegalArgumentException here, not at the first read or write.
        formatter = DateTimeFormatter.ofPattern(format);
    }

    @Override
    public void write(JsonWriter out, LocalDateTime value) throws IOException {
        if (value != null) {
            out.value(value.format(formatter));
        } else {
            // jsonValue(null) writes a JSON null literal, which read accepts again.
            out.jsonValue(null);
        }
    }

    /**
     * A JSON null token is consumed and read as null.
     */
    @Override
    public LocalDateTime read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // A string that does not match the pattern throws DateTimeParseException out of read; with
        // the default pattern, a value with a T between date and time fails.
        return LocalDateTime.parse(in.nextString(), formatter);
    }
}
