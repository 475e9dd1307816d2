package Flower;

import javax.microedition.rms.RecordStore;

/**
 * Named string values kept in a RecordStore each, so they survive a restart of the MIDlet.
 */
public final class PreferenceStore {

    // Answers "" when nothing is stored under the name or the store can't be read.
    public static String getValue(String name) {
        String value = "";
        try {
            // true creates the store on first use, so an unknown name reads as "" instead of
            // failing.
            RecordStore store = RecordStore.openRecordStore(name, true);
            // Only record 1 is used, so each name holds at most one value.
            if (store.getNumRecords() > 0) {
                value = new String(store.getRecord(1));
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return value;
    }

    public static void setValue(String name, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            // getBytes here and new String in getValue both use the platform default encoding.
            byte[] data = value.getBytes();
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                // The first write adds record 1, and later writes overwrite it.
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }
}
