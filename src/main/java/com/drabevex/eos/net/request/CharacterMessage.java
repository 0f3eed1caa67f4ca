/*
 * Packs four character settings, an int class id, a title string, a color string and an int grade,
 * into keys C1, T1, C2 and G1 under head code 200.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class CharacterMessage extends BaseRequest {
    private final String classKey = "C1";
    private final String titleKey = "T1";
    private final String colorKey = "C2";
    private final String gradeKey = "G1";

    private int classId;
    private String title;
    private String color;
    private int grade;

    public CharacterMessage(int classId, String title, String color, int grade) {
        this.classId = classId;
        this.title = title;
        this.color = color;
        this.grade = grade;
    }

    @Override
    protected int getHeadCode() {
        return 200;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        // Keys C1 and C2 differ only by their digit; C1 carries the int class id and C2 the color
        // string.
        data.put(classKey, classId);
        // A null title or color drops its key from the payload, because org.json's put removes a
        // key when given null.
        data.put(titleKey, title);
        data.put(colorKey, color);
        data.put(gradeKey, grade);
        return data;
    }
}
