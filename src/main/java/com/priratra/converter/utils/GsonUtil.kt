/*
 * Provides one shared Gson instance that reads and writes android.net.Uri values as plain JSON
 * strings and keeps a JSON null as null.
 */
package com.priratra.converter.utils

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

object GsonUtil {
    // Uri is abstract, so it is written as its string form and parsed back.
    private object UriAdapter : TypeAdapter<Uri>() {
        override fun write(out: JsonWriter, value: Uri?) {
            if (value == null) out.nullValue() else out.value(value.toString())
        }

        override fun read(reader: JsonReader): Uri? {
            // A JSON null must be consumed with nextNull before returning, or the reader is left
            // sitting on that token.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return Uri.parse(reader.nextString())
        }
    }

    /**
     * A hierarchy adapter also matches Uri's concrete subclasses, which a plain
     * registerTypeAdapter for Uri would not.
     */
    val gson: Gson = GsonBuilder().registerTypeHierarchyAdapter(Uri::class.java, UriAdapter).create()
}
