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

    /**
     * Adapter for the whole JSON value; reading through it first lets the envelope be inspected
     * before the target type is bound.
     */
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

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Writes go straight to the delegate, so outgoing bodies are never wrapped in a "data"
        // member.
        delegate.write(out, value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // The full value is read into a tree here so one pass can both inspect the envelope and
        // feed the delegate.
        JsonElement jsonElement = (JsonElement) elementAdapter.read(in);
        if (jsonElement.n()) {
            final JsonObject jsonObject = jsonElement.f();
            if (jsonObject.b("data")) {
                if (jsonObject.a("data").n()) {
                    // unwrap the "data" member of the response envelope
                    jsonElement = jsonObject.a("data");
                } else if (jsonObject.a("data").h() && typeToken.a().isAssignableFrom(List.class)) {
                    // This branch applies only when List is assignable to the type from
                    // typeToken.a(), so list endpoints can be unwrapped too.
                    jsonElement = jsonObject.a("data");
                }
            }
        }
        // When no branch matched, the original tree is bound unchanged.
        return delegate.fromJsonTree(jsonElement);
    }
}
