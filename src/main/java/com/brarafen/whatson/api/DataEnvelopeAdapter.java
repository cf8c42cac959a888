/*
 * Unwraps server responses that nest their payload under a "data" member before handing them to
 * the adapter Gson would otherwise use for the target type, and writes values through that adapter
 * unchanged. ApiClient.EnvelopeFactory creates one per requested type, supplying the delegate and
 * a JsonElement adapter used to read the raw tree first.
 */
package com.brarafen.whatson.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/*package*/ class DataEnvelopeAdapter extends TypeAdapter {

    final TypeAdapter elementAdapter;
    final ApiClient.EnvelopeFactory factory;
    final TypeAdapter delegate;
    final TypeToken typeToken;

    DataEnvelopeAdapter(ApiClient.EnvelopeFactory factory, TypeAdapter delegate, TypeAdapter elementAdapter, TypeToken typeToken) {
        this.factory = factory;
        this.delegate = delegate;
        this.elementAdapter = elementAdapter;
        this.typeToken = typeToken;
    }

    /**
     * Request bodies are serialized without any envelope.
     */
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // The whole value is read into a tree first so the envelope can be inspected before the
        // delegate parses it.
        JsonElement jsonElement = (JsonElement) elementAdapter.read(in);
        if (jsonElement.isJsonObject()) {
            final JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (jsonObject.has("data")) {
                if (jsonObject.get("data").isJsonObject()) {
                    // unwrap the "data" member of the response envelope
                    jsonElement = jsonObject.get("data");
                } else if (jsonObject.get("data").isJsonArray() && typeToken.getRawType().isAssignableFrom(List.class)) {
                    // This branch applies only when List is assignable to the type from
                    // typeToken.getRawType(), so list endpoints can be unwrapped too.
                    jsonElement = jsonObject.get("data");
                }
            }
        }
        // Anything not unwrapped reaches the delegate as read, such as a top-level array or an
        // object without "data"; e.g. {"data":{"id":7}} read as PromotionResult parses {"id":7}.
        return delegate.fromJsonTree(jsonElement);
    }
}
