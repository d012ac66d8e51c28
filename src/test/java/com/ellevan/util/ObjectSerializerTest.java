/*
 * Checks that a list of stories survives serialize then deserialize with its id and name, that the
 * output uses only the letters a to p, and how null, empty and cut-off input are handled.
 */
package com.ellevan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ellevan.data.model.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Job 10: the letter encoding that bookmarks store their story list in. */
@RunWith(RobolectricTestRunner.class)
public class ObjectSerializerTest {

    @Test
    public void storyListRoundTripsThroughLetters() {
        ArrayList<Category> stories = new ArrayList<>();
        Category story = new Category();
        story.setId(7);
        story.setName("Cơn mưa");
        stories.add(story);

        String letters = ObjectSerializer.serialize(stories);
        assertTrue(letters.matches("[a-p]+"));
        Category back = (Category) ((ArrayList<?>) ObjectSerializer.deserialize(letters)).get(0);
        assertEquals(7, back.getId());
        assertEquals("Cơn mưa", back.getName());
        // Serializing null gives empty text rather than throwing.
        assertEquals("", ObjectSerializer.serialize(null));
    }

    @Test
    public void emptyOrCorruptTextGivesNull() {
        assertNull(ObjectSerializer.deserialize(""));
        // Cutting off the first two letters leaves text that no longer deserializes, and that must
        // give null rather than an exception.
        assertNull(ObjectSerializer.deserialize(ObjectSerializer.serialize(new ArrayList<>()).substring(2)));
    }
}
