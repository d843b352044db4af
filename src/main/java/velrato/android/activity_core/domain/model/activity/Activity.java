package velrato.android.activity_core.domain.model.activity;

import java.util.List;

import velrato.android.activity_core.domain.model.activity.set.SetType;
import velrato.android.activity_core.domain.model.activity.set.StrengthSet;
import velrato.android.common.data.unit.Distance;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.data.unit.Velocity;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.Weight;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.conversion.Duration;

/**
 * A logged or planned activity instance, one row of the actinst table. id is the local row id,
 * activityId the remote one (null until synced). A cardio activity is logged by duration, distance
 * and speed, a strength activity by its sets.
 */
public class Activity {

    private static final float KILOMETERS_PER_MILE = 1.609344f;

    private Long id;
    private Long activityId;
    private int definitionId;
    private int userId;
    private int order;
    private int restAfterExercise;
    private Duration duration;
    private boolean done;
    private int kcal;
    private Velocity speed;
    private Distance distance;
    private String coachNote;
    private String personalNote;
    private Integer steps;
    private Long planDefinitionLocalId;
    private Long planId;
    private Integer dayId;
    private Timestamp timestamp;
    private Timestamp modified;
    private List<StrengthSet> sets;
    private SetType setType;
    private Long planInstanceId;
    private Long planInstanceLocalId;
    private String externalId;
    private ExternalOrigin externalOrigin;
    private boolean deleted;
    private String clientId;
    private String eventId;
    private Long deviceId;
    private boolean dirty;
    private boolean linkedToNextInOrder;
    private Long originalActivityInstanceId;
    private ActivityRpe rpe;
    private String dayName;
    private boolean selected;
    private Integer restPeriod;

    public Activity(Long id, Long activityId, int definitionId, int userId, int order, int restAfterExercise,
                    Duration duration, boolean done, int kcal, Velocity speed, Distance distance, String coachNote,
                    String personalNote, Integer steps, Long planDefinitionLocalId, Long planId, Integer dayId,
                    Timestamp timestamp, Timestamp modified, List<StrengthSet> sets, SetType setType,
                    Long planInstanceId, Long planInstanceLocalId, String externalId, ExternalOrigin externalOrigin,
                    boolean deleted, String clientId, String eventId, Long deviceId, boolean dirty,
                    boolean linkedToNextInOrder, Long originalActivityInstanceId, ActivityRpe rpe) {
        this.id = id;
        this.activityId = activityId;
        this.definitionId = definitionId;
        this.userId = userId;
        this.order = order;
        this.restAfterExercise = restAfterExercise;
        this.duration = duration;
        this.done = done;
        this.kcal = kcal;
        this.speed = speed;
        this.distance = distance;
        this.coachNote = coachNote;
        this.personalNote = personalNote;
        this.steps = steps;
        this.planDefinitionLocalId = planDefinitionLocalId;
        this.planId = planId;
        this.dayId = dayId;
        this.timestamp = timestamp;
        this.modified = modified;
        this.sets = sets;
        this.setType = setType;
        this.planInstanceId = planInstanceId;
        this.planInstanceLocalId = planInstanceLocalId;
        this.externalId = externalId;
        this.externalOrigin = externalOrigin;
        this.deleted = deleted;
        this.clientId = clientId;
        this.eventId = eventId;
        this.deviceId = deviceId;
        this.dirty = dirty;
        this.linkedToNextInOrder = linkedToNextInOrder;
        this.originalActivityInstanceId = originalActivityInstanceId;
        this.rpe = rpe;
    }

    /**
     * Derives the speed from the distance and duration, in the speed's own unit, and marks the
     * activity as changed so that the next sync sends it. A zero duration gives a zero speed.
     */
    public void recalculate() {
        float seconds = duration == null ? 0 : duration.getInSeconds();
        float km = distance == null ? 0 : distance.getValue();
        if (distance != null && distance.getUnit() == DistanceUnit.MILES) {
            km *= KILOMETERS_PER_MILE;
        }
        float kph = seconds > 0 ? km / (seconds / 3600f) : 0f;
        VelocityUnit unit = speed == null ? VelocityUnit.KPH : speed.getUnit();
        speed = new Velocity(unit == VelocityUnit.MPH ? kph / KILOMETERS_PER_MILE : kph, unit);
        markChanged();
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getActivityId() { return activityId; }
    public void setActivityId(Long activityId) { this.activityId = activityId; }
    public int getDefinitionId() { return definitionId; }
    public void setDefinitionId(int definitionId) { this.definitionId = definitionId; }
    public int getUserId() { return userId; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public int getRestAfterExercise() { return restAfterExercise; }
    public void setRestAfterExercise(int restAfterExercise) { this.restAfterExercise = restAfterExercise; }
    public Duration getDuration() { return duration; }
    public void setDuration(Duration duration) { this.duration = duration; }
    public boolean getDone() { return done; }
    public void setDone(boolean done) { this.done = done; }
    /** Marks the activity as done, a change that the next sync sends. */
    public void markDone() { this.done = true; this.dirty = true; }
    public int getKcal() { return kcal; }
    public void setCalories(int kcal) { this.kcal = kcal; }
    public Velocity getSpeed() { return speed; }
    public void setSpeed(Velocity speed) { this.speed = speed; }
    public Distance getDistance() { return distance; }
    public void setDistance(Distance distance) { this.distance = distance; }
    public String getCoachNote() { return coachNote; }
    public String getPersonalNote() { return personalNote; }
    public void setPersonalNote(String personalNote) { this.personalNote = personalNote; }
    public Integer getSteps() { return steps; }
    public void setSteps(Integer steps) { this.steps = steps; }
    public Long getPlanDefinitionLocalId() { return planDefinitionLocalId; }
    public void setPlanDefinitionLocalId(Long planDefinitionLocalId) { this.planDefinitionLocalId = planDefinitionLocalId; }
    public Long getPlanId() { return planId; }
    public void setPlanId(Long planId) { this.planId = planId; }
    public Integer getDayId() { return dayId; }
    public void setDayId(Integer dayId) { this.dayId = dayId; }
    public String getDayName() { return dayName; }
    public void setDayName(String dayName) { this.dayName = dayName; }
    public Integer getRestPeriod() { return restPeriod; }
    public void setRestPeriod(Integer restPeriod) { this.restPeriod = restPeriod; }
    public Timestamp getTimestamp() { return timestamp; }
    public void setTimestamp(Timestamp timestamp) { this.timestamp = timestamp; }
    public Timestamp getModified() { return modified; }
    public void setModified(Timestamp modified) { this.modified = modified; }
    public List<StrengthSet> getSets() { return sets; }
    public void setSets(List<StrengthSet> sets) { this.sets = sets; }
    public SetType getSetType() { return setType; }
    public void setSetType(SetType setType) { this.setType = setType; }
    public Long getPlanInstanceId() { return planInstanceId; }
    public void setPlanInstanceId(Long planInstanceId) { this.planInstanceId = planInstanceId; }
    public Long getPlanInstanceLocalId() { return planInstanceLocalId; }
    public void setPlanInstanceLocalId(Long planInstanceLocalId) { this.planInstanceLocalId = planInstanceLocalId; }
    public String getExternalId() { return externalId; }
    public void setExternalId(String externalId) { this.externalId = externalId; }
    public ExternalOrigin getExternalOrigin() { return externalOrigin; }
    public boolean getDeleted() { return deleted; }
    public void setDeleted(boolean deleted) { this.deleted = deleted; }
    public String getClientId() { return clientId; }
    public String getEventId() { return eventId; }
    public Long getDeviceId() { return deviceId; }
    public boolean getDirty() { return dirty; }
    public void setDirty(boolean dirty) { this.dirty = dirty; }
    public boolean getLinkedToNextInOrder() { return linkedToNextInOrder; }
    public void setLinkedToNextInOrder(boolean linkedToNextInOrder) { this.linkedToNextInOrder = linkedToNextInOrder; }
    public Long getOriginalActivityInstanceId() { return originalActivityInstanceId; }
    public ActivityRpe getRpe() { return rpe; }
    public void setRpe(ActivityRpe rpe) { this.rpe = rpe; }

    /** The weight of the activity's sets, read from the first; none without sets. */
    public Weight getIntensity() {
        return sets == null || sets.isEmpty() ? new Weight(0f, WeightUnit.KG) : sets.get(0).getIntensity();
    }

    /** Lifts this weight in every set. */
    public void setIntensity(Weight intensity) {
        if (sets != null) {
            for (StrengthSet set : sets) {
                set.setIntensity(intensity);
            }
        }
    }

    /** The update methods set a value and mark the activity as changed, so that the next sync sends it. */
    public void updateSteps(Integer steps) {
        this.steps = steps;
        markChanged();
    }

    public void updateKcal(int kcal) {
        this.kcal = kcal;
        markChanged();
    }

    public void updateDistance(Distance distance) {
        this.distance = distance;
        markChanged();
    }

    public void updateDuration(Duration duration) {
        this.duration = duration;
        markChanged();
    }

    public void updateSpeed(Velocity speed) {
        this.speed = speed;
        markChanged();
    }

    /** Derives the distance from the speed and duration, in the distance's own unit. */
    public void calculateDistance() {
        float hours = duration == null ? 0f : duration.getInSeconds() / 3600f;
        float kph = speed == null ? 0f : speed.getValue();
        if (speed != null && speed.getUnit() == VelocityUnit.MPH) {
            kph *= KILOMETERS_PER_MILE;
        }
        DistanceUnit unit = distance == null ? DistanceUnit.KM : distance.getUnit();
        float km = kph * hours;
        distance = new Distance(unit == DistanceUnit.MILES ? km / KILOMETERS_PER_MILE : km, unit);
        markChanged();
    }

    public boolean getHasNote() { return personalNote != null && !personalNote.isEmpty(); }

    public boolean getHasSecretNote() { return coachNote != null && !coachNote.isEmpty(); }

    /** Logged by another app or device (e.g. Google Fit): its values are not edited here. */
    public boolean isExternal() { return externalOrigin != null; }

    /** Marked in a list selection (copy, move, link); not stored. */
    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    private void markChanged() {
        dirty = true;
        modified = new Timestamp(System.currentTimeMillis());
    }
}
