/*
 * Fixed workout levels, each pairing its stored number with the string resource that names it;
 * fromId turns a stored number back into a level.
 */
package velrato.android.common.domain.model.difficulty;

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/**
 * Level of an activity or workout. The id is the value stored in the difficulty column and the
 * position in the level pickers.
 */
public enum Difficulty {
    /**
     * The ids equal the declaration order, 0 to 2, so a new level needs the next free id for
     * stored values to keep their meaning.
     */
    NOVICE(0, R.string.difficulty_novice),
    INTERMEDIATE(1, R.string.difficulty_intermediate),
    ADVANCED(2, R.string.difficulty_advanced);

    private final int id;
    private final int titleResId;

    Difficulty(int id, int titleResId) {
        this.id = id;
        this.titleResId = titleResId;
    }

    public int getId() {
        return id;
    }

    public int getTitleResId() {
        return titleResId;
    }

    /** An unknown id gives NOVICE, the level the editors fall back to. */
    public static Difficulty fromId(int id) {
        for (Difficulty difficulty : values()) {
            if (difficulty.id == id) {
                return difficulty;
            }
        }
        return NOVICE;
    }
}
