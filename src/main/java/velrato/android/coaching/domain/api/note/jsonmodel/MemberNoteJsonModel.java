/*
 * The note_id of the model that put returns is what MemberNoteApiRequester.send gives back; a null
 * there throws when send unboxes it.
 */
package velrato.android.coaching.domain.api.note.jsonmodel;

import velrato.android.common.data.api.jsonModel.JsonModel;

/**
 * A coach's note on a client as the API sends and takes it; created is in seconds.
 */
public class MemberNoteJsonModel implements JsonModel {

    public Long note_id;
    public Long user_id;
    public Long club_id;
    public String text;
    public Long created;
}
