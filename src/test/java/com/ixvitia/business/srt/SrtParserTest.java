/*
 * Writes small subtitle files into a temporary folder and parses them with
 * SrtParser.parseSubtitleFile. It then checks the cue numbers, the times in milliseconds and the
 * text, and how findEntity picks the cue for a playback time. Both SRT-style cues and
 * bracket-timestamped lines in a .txt file are covered.
 */
package com.ixvitia.business.srt;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SrtParserTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The parser takes a file path, so text is written as UTF-8 into a fresh file of the temporary
     * folder and its path is returned.
     */
    private String write(String name, String text) throws Exception {
        File f = dir.newFile(name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f.getPath();
    }

    @Test
    public void srtCuesKeepAllLinesAndTheLastCue() throws Exception {
        // The times convert to milliseconds, for example 00:01:02,100 gives 62100. The two-line
        // text of cue 1 is kept joined by a newline, and the last cue is parsed even with no blank
        // line after it.
        List<SrtEntity> cues = SrtParser.parseSubtitleFile(write("e1.srt",
                "1\n00:00:01,000 --> 00:00:02,500\nHello\nthere\n\n2\n00:01:02,100 --> 00:01:03,000\nBye"));
        assertEquals(2, cues.size());
        assertEquals(new SrtEntity(1, 1000, 2500, "Hello\nthere"), cues.get(0));
        assertEquals(new SrtEntity(2, 62100, 63000, "Bye"), cues.get(1));
        // 62500 lies inside cue 2 (62100 to 63000), so it is found from cue 1. 3000 lies after cue
        // 1 ends (2500) and before cue 2 begins, so no cue is returned.
        assertEquals(cues.get(1), SrtParser.findEntity(cues, cues.get(0), 62500));
        assertEquals(null, SrtParser.findEntity(cues, null, 3000));
    }

    @Test
    public void lrcLinesLastUntilTheNextOne() throws Exception {
        // The line without a timestamp ("noise") yields no cue, leaving two. [01:04.50] reads as
        // 64.5 s, or 64500 ms, and becomes the end of the first line.
        List<SrtEntity> cues = SrtParser.parseSubtitleFile(write("e1.txt",
                "[00:01:02.500]One\nnoise\n[01:04.50]Two\n"));
        assertEquals(2, cues.size());
        assertEquals(62500, cues.get(0).getBeginTime());
        assertEquals(64500, cues.get(0).getEndTime());
        // At 90000, past every start, the last line is still returned, so a final line has no end
        // before the clip does.
        assertEquals("Two", SrtParser.findEntity(cues, null, 90000).getTextLine());
    }
}
