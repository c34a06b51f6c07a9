/*
 * saveObject serializes a value, cuts the bytes into chunks and writes them as byte-array entries
 * named 0, 1, 2 and so on in a child node named after the key. It clears that node first.
 * loadObject reverses this: it reads as many chunks as the child node has keys, joins them and
 * deserializes. It returns null when the node holds nothing.
 */
package com.daltevex.resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Serializes an object and stores it into a {@link java.util.prefs.Preferences Preferences}
 * node, split into chunks of at most 6144 bytes each.
 */
public class PreferencesHelper {
    private static byte[] serialize(Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(value);
        return bytes.toByteArray();
    }

    private static byte[][] splitIntoChunks(byte[] bytes) {
        // 6144 bytes Base64-encode to exactly 8192 characters, which is the Preferences maximum
        // value length that putByteArray must stay within.
        int chunkSize = 6144;
        // Ceiling division: 13000 bytes give (13000 + 6143) / 6144 = 3 chunks of 6144, 6144 and
        // 712 bytes, and an empty array gives none.
        int chunkCount = (bytes.length + chunkSize - 1) / chunkSize;
        byte[][] chunks = new byte[chunkCount][];
        for (int i = 0; i < chunkCount; i++) {
            int start = i * chunkSize;
            int end = start + chunkSize;
            if (end > bytes.length) {
                end = bytes.length;
            }
            int length = end - start;
            chunks[i] = new byte[length];
            System.arraycopy(bytes, start, chunks[i], 0, length);
        }
        return chunks;
    }

    private static void putChunks(Preferences preferences, String key, byte[][] chunks) throws BackingStoreException {
        Preferences node = preferences.node(key);
        // Clearing matters when the new value needs fewer chunks than the old one, since getChunks
        // counts every key in the node.
        node.clear();
        for (int i = 0; i < chunks.length; i++) {
            node.putByteArray("" + i, chunks[i]);
        }
    }

    private static byte[][] getChunks(Preferences preferences, String key) throws BackingStoreException {
        Preferences node = preferences.node(key);
        // Relies on the node holding only the keys 0 to n-1 that putChunks wrote. node creates the
        // child if it does not exist, so a key never saved reads as zero chunks.
        int chunkCount = node.keys().length;
        byte[][] chunks = new byte[chunkCount][];
        for (int i = 0; i < chunkCount; i++) {
            chunks[i] = node.getByteArray("" + i, null);
        }
        return chunks;
    }

    private static byte[] joinChunks(byte[][] chunks) {
        int size = 0;
        for (int i = 0; i < chunks.length; i++) {
            size += chunks[i].length;
        }
        byte[] bytes = new byte[size];
        int offset = 0;
        for (int i = 0; i < chunks.length; i++) {
            System.arraycopy(chunks[i], 0, bytes, offset, chunks[i].length);
            offset += chunks[i].length;
        }
        return bytes;
    }

    private static Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
        // Zero chunks join to an empty array, which maps to null instead of going to
        // ObjectInputStream, whose header read would fail on no bytes.
        if (bytes.length > 0) {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ObjectInputStream stream = new ObjectInputStream(byteArrayInputStream);
            return stream.readObject();
        } else {
            return null;
        }
    }

    public static void saveObject(Preferences prefs, String key, Object value) throws IOException, BackingStoreException {
        byte[][] chunks = splitIntoChunks(serialize(value));
        putChunks(prefs, key, chunks);
    }

    public static Object loadObject(Preferences prefs, String key) throws IOException, ClassNotFoundException, BackingStoreException {
        byte[][] chunks = getChunks(prefs, key);
        byte[] bytes = joinChunks(chunks);
        return deserialize(bytes);
    }

}
