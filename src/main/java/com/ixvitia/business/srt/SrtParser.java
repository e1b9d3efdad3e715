package com.ixvitia.business.srt;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SrtParser {

    public static SrtEntity findEntity(final List<SrtEntity> entities, SrtEntity lastSrtEntity, final int position) {

        if (lastSrtEntity != null) {
            if (position >= lastSrtEntity.getBeginTime() && position <= lastSrtEntity.getEndTime()) {
                return lastSrtEntity;
            }
        }
        lastSrtEntity = null;

        for (final SrtEntity srtEntity : entities) {
            if (position <= srtEntity.getEndTime() && position >= srtEntity.getBeginTime()) {
                lastSrtEntity = srtEntity;
                break;
            }
        }
        return lastSrtEntity;
    }

    /**
     * FORMAT SRT
     * <p/>
     * 00:04:58,391 --> 00:04:59,997
     * Bueno hazme un favor, dile que es de Ray.
     * <p/>
     */
    private static List<SrtEntity> parseSrtStream(final InputStream srtInputStream) {

        final List<SrtEntity> entities = new ArrayList<>();

        try {

            final InputStreamReader inputStreamReader = new InputStreamReader(srtInputStream, "utf-8");

            final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            CursorStatus status = CursorStatus.NONE;

            String textLine;

            SrtEntity srtEntity = null;

            while ((textLine = bufferedReader.readLine()) != null) {

                textLine = textLine.trim();

                // If we are expecting a cue ID
                if (status == CursorStatus.NONE) {

                    // Ignore all separation spaces between two consecutive cues.
                    if (textLine.isEmpty()) {
                        continue;
                    }

                    // Textline must be all digits.
                    if (!isAllDigits(textLine)) {
                        continue;
                    }

                    // If we are here, the previous textline has been successfully
                    // parsed as a Cue ID.
                    srtEntity = new SrtEntity();

                    // An overlong digit run fails to parse and leaves the index at its default.
                    try {
                        srtEntity.setIndex(Integer.parseInt(textLine));
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                    status = CursorStatus.CUE_ID;

                } else if (status == CursorStatus.CUE_ID) {

                    // In this case, we are already sure that the current cursor is in the
                    // CUE-ID section.
                    //
                    // Thus we are expecting the Timecode section. This section MUST be
                    // formated as follows: TIME_START separator TIME_END
                    // (e.g. "00:00:11.194 --> 00:00:14.400")
                    //
                    // (In this implementation, we just verify that the separator
                    //  is well-formated.)

                    if (!textLine.substring(13, 16).equals("-->")) {
                        throw new Exception(String.format("Timecode textLine is badly formated: %s", textLine));
                    } else {

                        // Only the digit positions are read, so a comma or a dot before the
                        // milliseconds both work.
                        srtEntity.setBeginTime(parseTimecode(textLine.substring(0, 12)));
                        srtEntity.setEndTime(parseTimecode(textLine.substring(17)));

                        // The timecode textLine has been parsed, we are now expecting the
                        // text
                        status = CursorStatus.CUE_TIMECODE;
                    }

                } else if (!textLine.isEmpty() && (status == CursorStatus.CUE_TIMECODE || status == CursorStatus.CUE_TEXT)) {

                    srtEntity.setTextLine(TextUtils.isEmpty(srtEntity.getTextLine()) ? textLine : srtEntity.getTextLine() + "\n" + textLine);

                    // If we were just expecting a timecode, we are now
                    // expected the text which describes what happens
                    status = CursorStatus.CUE_TEXT;

                } else if (status == CursorStatus.CUE_TIMECODE && textLine.isEmpty()) {

                    srtEntity.setTextLine(textLine);

                    status = CursorStatus.CUE_TEXT;

                } else if (status == CursorStatus.CUE_TEXT && textLine.isEmpty()) {

                    entities.add(srtEntity);
                    srtEntity = null;
                    status = CursorStatus.NONE;
                }
            }
            if (srtEntity != null && status == CursorStatus.CUE_TEXT) {
                entities.add(srtEntity);
            }

            // The streams are closed only when the loop finishes without an exception.
            srtInputStream.close();
            inputStreamReader.close();
            bufferedReader.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return entities;
    }

    /**
     * @param subtitleFile path of the subtitle file; .txt files are parsed as LRC-style lines,
     *                     anything else as SRT
     */
    public static List<SrtEntity> parseSubtitleFile(String subtitleFile) {
        if (TextUtils.isEmpty(subtitleFile)) {
            return null;
        }

        FileInputStream srtInputStream = null;
        try {
            srtInputStream = new FileInputStream(subtitleFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (subtitleFile.endsWith(".txt")) {
            return parseLrcStream(srtInputStream);
        } else {
            return parseSrtStream(srtInputStream);
        }
    }

    private static List<SrtEntity> parseLrcStream(final InputStream srtInputStream) {

        final List<SrtEntity> entities = new ArrayList<>();

        try {

            final InputStreamReader inputStreamReader = new InputStreamReader(srtInputStream, "utf-8");

            final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);


            String textLine;

            SrtEntity srtEntity;

            while ((textLine = bufferedReader.readLine()) != null) {

                textLine = textLine.trim();



                // 非空
                if (textLine.isEmpty()) {
                    continue;
                }

                // 严格要求某种标签的字幕才可以,否则丢掉
                if (!"[".equals(textLine.substring(0, 1))) {
                    continue;
                }

                // 正常字幕,必须包含 ]
                if (!textLine.contains("]")) {
                    continue;
                }

                // 最起码,必须以 全数字开头

                String textTimeBuf = textLine.substring(1);

                String[] split = textTimeBuf.split("]");

                String[] textTime = split[0].split(":");


                if (textTime == null || textTime.length <= 1) {
                    continue;
                }

                if (!isAllDigits(textTime[0]) || textTime.length > 3) {
                    continue;
                }

                srtEntity = new SrtEntity();


                if (textTime.length == 2) {
                    int mm = Integer.parseInt(textTime[0]);

                    String[] textTimes = textTime[1].split("\\.");

                    int ss = Integer.parseInt(textTimes[0]);
                    int cs = Integer.parseInt(textTimes[1]);

                    // Example: "[01:02.50]" gives 1*60000 + 2*1000 + 50*10 = 62500.
                    srtEntity.setBeginTime(mm * 60 * 1000 + ss * 1000 + cs * 10);

                } else if (textTime.length == 3) {
                    int hh = Integer.parseInt(textTime[0]);
                    int mm = Integer.parseInt(textTime[1]);

                    String[] textTimes = textTime[2].split("\\.");

                    int ss = Integer.parseInt(textTimes[0]);
                    int msec = Integer.parseInt(textTimes[1]);

                    // Example: "[00:01:02.500]" gives 0 + 60000 + 2000 + 500 = 62500.
                    srtEntity.setBeginTime(hh * 3600 * 1000 + mm * 60 * 1000 + ss * 1000 + msec);
                }

                if (split.length > 1) {
                    // Only the text between the first and second "]" is kept.
                    srtEntity.setTextLine(split[1]);
                    // A line shows until the next one begins; the last one until the end.
                    srtEntity.setEndTime(Integer.MAX_VALUE);
                    if (!entities.isEmpty()) {
                        entities.get(entities.size() - 1).setEndTime(srtEntity.getBeginTime());
                    }
                    entities.add(srtEntity);
                }


            }

            srtInputStream.close();
            inputStreamReader.close();
            bufferedReader.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return entities;
    }

    /**
     * An empty string returns true. Character.isDigit also accepts non-ASCII digits.
     */
    public static boolean isAllDigits(final String s) {
        for (int i = s.length(); --i >= 0; ) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param timecode The timecode to parse formated like : - 00:00:10.500 -
     *                 10:01:00.120
     * @return The time code in milliseconds
     */
    public static int parseTimecode(final String timecode) {
        int finalTime = 0;

        // Hours
        finalTime += Integer.parseInt(timecode.substring(0, 2)) * 3600;

        // Minutes
        finalTime += Integer.parseInt(timecode.substring(3, 5)) * 60;

        // Seconds
        finalTime += Integer.parseInt(timecode.substring(6, 8));

        // Converting to milliseconds
        finalTime *= 1000;

        // Adding the fractions of seconds
        finalTime += Integer.parseInt(timecode.substring(9, 12));

        return finalTime;
    }
}
