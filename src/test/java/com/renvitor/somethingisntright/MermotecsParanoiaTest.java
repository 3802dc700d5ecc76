/*
 * Starts the mod with no config file and checks that it logs both startup lines and writes the
 * defaults as pretty-printed Gson JSON, the same format ConfigManager uses.
 */
package com.renvitor.somethingisntright;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.GsonBuilder;

import org.junit.jupiter.api.Test;

class MermotecsParanoiaTest {
    @Test
    void loadsAndWritesTheDefaultConfigWhereThereIsNone() throws Exception {
        try (ModRun run = ModRun.startWithFile(null)) {
            assertTrue(run.log().contains("Renvitor's Paranoia is loading... They're watching."), run.log());
            assertTrue(run.log().contains("Paranoia initialized. Trust nothing."), run.log());
            assertEquals(new GsonBuilder().setPrettyPrinting().create().toJson(new ParanoiaConfig()), run.config());
        }
    }
}
