package com.garlevel.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.garlevel.customControls.History;
import com.garlevel.levels.ChallangeGenerator;
import com.garlevel.levels.DeathRaceSerialize;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerilizeTest {

    private static void assertHistory(History expected, Object actual) {
        History h = (History) actual;
        assertEquals(expected.getSelectedMap(), h.getSelectedMap());
        assertEquals(expected.getMode(), h.getMode());
        assertEquals(expected.getSelectedLevel(), h.getSelectedLevel());
        assertEquals(expected.getStarsCount(), h.getStarsCount());
        assertEquals(expected.getDate(), h.getDate());
    }

    @Test
    public void historyVectorAndGeneratorReadBackAsWritten() throws Exception {
        Vector history = new Vector();
        history.add(new History(0, 2, 5, "12/12/2026", 3));
        history.add(new History(3, 4, 1, "13/12/2026", 1));
        ChallangeGenerator generator = new ChallangeGenerator();
        for (int i = 0; i < 3; i++) {
            generator.createChallenge();
        }
        History after = new History(1, 3, 2, "14/12/2026", 2);

        // Three objects go back to back into one stream; each read must stop at its own object's
        // end for the next one to start right.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Serilize.serialize(history, os);
        Serilize.serialize(generator, os);
        Serilize.serialize(after, os);

        ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
        Vector readHistory = (Vector) Serilize.deserialize(is, DeathRaceSerialize.getInstance());
        ChallangeGenerator readGenerator = (ChallangeGenerator) Serilize.deserialize(is, DeathRaceSerialize.getInstance());
        Object readAfter = Serilize.deserialize(is, DeathRaceSerialize.getInstance());

        assertEquals(2, readHistory.size());
        assertHistory((History) history.get(0), readHistory.get(0));
        assertHistory((History) history.get(1), readHistory.get(1));
        // The generator is compared two ways: its challenge list as text and its own serialized
        // bytes.
        assertEquals(generator.challengesVector.toString(), readGenerator.challengesVector.toString());
        assertArrayEquals(generator.serialize(), readGenerator.serialize());
        assertHistory(after, readAfter);
        // Nothing left over: the three reads took every byte.
        assertEquals(0, is.available());
    }
}
