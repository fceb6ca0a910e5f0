/*
 * Keeps a table of names and scores, plus a level and a sound flag, in a single record of an RMS
 * record store. load fills the fields from record 1 and save writes them back. findInsertIndex and
 * insertScore place a new score, and insertScore saves at once. The arrays given to the
 * constructor serve as both the live table and the defaults.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class HighScoreTable {

    private RecordStore recordStore;
    private String storeName;

    public String names[] = new String[5];
    public int scores[] = new int[5];

    public String defaultNames[] = new String[5];
    public int defaultScores[] = new int[5];

    public int level;
    public boolean soundEnabled;

    public HighScoreTable(String storeName, String names[], int scores[]) {
        this.storeName = storeName;

        // Live and default fields get the same array references, so changes made by load or
        // insertScore also change the defaults.
        this.names = names;
        this.defaultNames = names;
        this.scores = scores;
        this.defaultScores = scores;
    }

    public final void save() {
        ByteArrayOutputStream os = null;
        DataOutputStream dos = null;
        //writing The data
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);

            os = new ByteArrayOutputStream();
            dos = new DataOutputStream(os);

            //Writing level and sound setting
            dos.writeInt(level);
            dos.writeBoolean(soundEnabled);

            //Writing names and scores
            int n = names.length;
            for (byte i = 0; i < n; i++) {
                dos.writeUTF(names[i]);
                dos.writeInt(scores[i]);
            }

            // Record 1 is overwritten when the store already holds a record. Otherwise the record
            // is added, and the first record added to a fresh store gets id 1.
            if (recordStore.getNumRecords() > 0) {
                recordStore.setRecord(1, os.toByteArray(), 0, os.size());
            } else {
                recordStore.addRecord(os.toByteArray(), 0, os.size());
            }

        } catch (Exception e) {
            System.out.println("Error in writing data " + e);
        } finally {
            try {


                if (recordStore.getNumRecords() != 0) {
                    os.close();
                    dos.close();
                }

                recordStore.closeRecordStore();
            } catch (Exception e) {
                System.out.println("Exception while closing record after writing " + e);
            }
        }
    }

    public final void load() {
        ByteArrayInputStream is = null;
        DataInputStream dis = null;
        //Reading The Data
        try {
            try {
                recordStore = RecordStore.openRecordStore(storeName, true);
            } catch (RecordStoreNotFoundException e) {
                return;
            }

            // An empty store leaves the table at its defaults.
            if (recordStore.getNumRecords() == 0) {
                names = defaultNames;
                scores = defaultScores;
                return;
            }


            byte[] data = recordStore.getRecord(1);
            is = new ByteArrayInputStream(data);
            dis = new DataInputStream(is);

            //Reading level and sound setting
            level = dis.readInt();
            soundEnabled = dis.readBoolean();

            //Reading names and scores
            int n = names.length;
            for (byte i = 0; i < n; i++) {
                names[i] = dis.readUTF();
                scores[i] = dis.readInt();
            }

        } catch (Exception e) {
            System.out.println("Exception While reading   RMS " + e);
        } finally {
            try {


                if (recordStore.getNumRecords() != 0) {
                    is.close();
                    dis.close();
                    System.gc();
                }

                recordStore.closeRecordStore();
            } catch (Exception ex) {
                System.out.println("Error in closing Rms while reading   " + ex);
            }
        }
    }

    public final int findInsertIndex(int score) {


        // Returns the first slot whose score is strictly lower, so ties rank below the existing
        // entry. With 50, 40, 30, 20, 10, a score of 35 gives 2 and a score of 10 gives -1.
        int n = scores.length;
        for (byte i = 0; i < n; i++) {
            if (score > scores[i]) {
                return i;
            }
        }
        return -1;
    }

    public final void insertScore(int index, int score, String name) {
        // Shifts the entries below index down one place, dropping the last entry. index must be in
        // range, and -1 would fail. Inserting 35 at 2 into 50, 40, 30, 20, 10 gives 50, 40, 35,
        // 30, 20.
        for (int i = scores.length - 1; i > index; --i) {
            scores[i] = scores[i - 1];
            names[i] = names[i - 1];
        }

        scores[index] = score;
        names[index] = name;
        save();
    }
}
