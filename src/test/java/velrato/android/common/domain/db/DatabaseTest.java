/*
 * Drives the food database layer against the application's SQLite database: DatabaseHelper's
 * tables and version pref, food definitions with portions and barcodes, and food instances. Write
 * operations are built with their data and run by execute(), which returns a row count or an id.
 * Reads go through the repositories' suspend functions, which await runs to completion. setUp
 * builds the repositories and their mappers by hand, and definition() builds the full definition
 * the tests share.
 */
package velrato.android.common.domain.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.domain.db.foodbarcode.operation.SetFoodBarcodeClean;
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionRepository;
import velrato.android.common.domain.db.fooddefinition.operation.DeleteFoodDefinitions;
import velrato.android.common.domain.db.fooddefinition.operation.InsertOrUpdateFoodDefinitions;
import velrato.android.common.domain.db.fooddefinition.operation.SetRemoteDefinitionId;
import velrato.android.common.domain.db.foodinstance.FoodInstanceRepository;
import velrato.android.common.domain.db.foodinstance.operation.DeleteFoodInstancesByRemoteId;
import velrato.android.common.domain.db.foodinstance.operation.InsertFoodInstances;
import velrato.android.common.domain.db.foodinstance.operation.UpdateFoodInstance;
import velrato.android.common.domain.model.foodbarcode.FoodBarcode;
import velrato.android.common.domain.model.fooddefinition.FoodDefinition;
import velrato.android.common.domain.model.fooddefinition.FoodDefinitionMapper;
import velrato.android.common.domain.model.foodinstance.FoodInstance;
import velrato.android.common.domain.model.foodinstance.FoodInstanceMapper;
import velrato.android.common.domain.model.foodportion.FoodPortion;
import velrato.android.common.domain.model.foodportion.FoodPortionMapper;
import velrato.android.common.domain.model.nutrient.MacroNutrient;
import velrato.android.common.domain.model.nutrient.MicroNutrient;
import velrato.android.common.domain.model.nutrient.NutrientValue;
import velrato.android.common.injection.CommonInjector;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DatabaseTest {

    private SQLiteDatabase database;
    private FoodDefinitionRepository definitions;
    private FoodInstanceRepository instances;

    @Before
    public void setUp() {
        // This is the same database the operations write to, so count() sees their rows.
        database = CommonInjector.getApplicationComponent().getDatabase();
        definitions = new FoodDefinitionRepository();
        FoodDefinitionMapper mapper = new FoodDefinitionMapper();
        // Without the portion mapper the definition mapper could not map the portions read back
        // with a definition.
        mapper.foodPortionMapper = new FoodPortionMapper();
        definitions.foodDefinitionMapper = mapper;
        instances = new FoodInstanceRepository();
        instances.foodInstanceMapper = new FoodInstanceMapper();
    }

    /**
     * Calls a Kotlin suspend function from Java: the lambda gets the continuation and hands it to
     * the repository method, and runBlocking drives that call on the test thread and returns its
     * value. InterruptedException becomes an AssertionError so tests need no throws clause.
     */
    static <T> T await(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds a definition with every macro and micro nutrient and one 120-unit "slice" portion.
     * barcodes is passed as given: a JSON array string, plain text or null, depending on the test.
     */
    public static FoodDefinition definition(String remoteId, String barcodes) {
        List<NutrientValue> nutrients = new ArrayList<>();
        for (MacroNutrient nutrient : MacroNutrient.values()) {
            // KCAL gets 250, the same as the kcal constructor argument; other macros get 10 and
            // micros get 1.
            nutrients.add(new NutrientValue(nutrient == MacroNutrient.KCAL ? 250 : 10, nutrient));
        }
        for (MicroNutrient nutrient : MicroNutrient.values()) {
            nutrients.add(new NutrientValue(1, nutrient));
        }
        FoodDefinition definition = new FoodDefinition(null, remoteId, "Apple pie", null, 250, 42, 0, nutrients, false, true, 1,
                null, null, null, "Baker", null, "apple pie", null, barcodes, null, true, false, Timestamp.now(), false,
                new ArrayList<>());
        definition.setPortions(Collections.singletonList(new FoodPortion(null, null, 0, "slice", 1, 120, true)));
        return definition;
    }

    private int count(String table) {
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void helperCreatesItsTablesAndStoresTheTablesVersion() {
        // Each table starts empty.
        for (String table : Arrays.asList("user_info", "banner", "club_member", "food_definition", "food_portion", "food_barcode", "food_instance")) {
            assertEquals(table, 0, count(table));
        }
        // Creating the tables records DatabaseHelper.DATABASE_TABLES_VERSION in prefs.
        assertEquals(DatabaseHelper.DATABASE_TABLES_VERSION, VelratoAppBase.getPrefs().getInt("database_tables_version", 0));

        // An upgrade from an older tables version goes through every table and stores the new version.
        VelratoAppBase.getPrefs().putInt("database_tables_version", DatabaseHelper.DATABASE_TABLES_VERSION - 2);
        ((TestApp) RuntimeEnvironment.getApplication()).database.onUpgrade(database, 137, 138);
        assertEquals(DatabaseHelper.DATABASE_TABLES_VERSION, VelratoAppBase.getPrefs().getInt("database_tables_version", 0));
    }

    @Test
    public void foodDefinitionIsInsertedWithPortionAndBarcodesFoundUpdatedAndDeleted() {
        FoodDefinition definition = definition("r1", "[\"4012345\"]");
        // A single execute stores the definition and returns its positive local id, and writes its
        // portion and its one barcode with it.
        int localId = new InsertOrUpdateFoodDefinitions(Collections.singletonList(definition)).execute();
        assertTrue(localId > 0);
        assertEquals(1, count("food_portion"));
        assertEquals(1, count("food_barcode"));

        FoodDefinition stored = await((scope, continuation) -> definitions.findByRemoteIdAsync("r1", continuation));
        assertNotNull(stored);
        assertEquals("Apple pie", stored.getName());
        assertEquals(250.0, stored.getKcal(), 0.001);
        // Seven nutrient values are expected back for the nutrients definition() built.
        assertEquals(7, stored.getNutritionValues().size());

        // The remote id moves from r1 to r2 and the url id is set; one row is updated, and the
        // definition is then no longer dirty and no longer found under r1.
        assertEquals(1, new SetRemoteDefinitionId(stored, "r2", "apple-pie").execute());
        FoodDefinition renamed = await((scope, continuation) -> definitions.findByLocalIdAsync((long) localId, continuation));
        assertEquals("r2", renamed.getRemoteId());
        assertEquals("apple-pie", renamed.getUrlId());
        assertFalse(renamed.isDirty());
        assertNull(await((scope, continuation) -> definitions.findByRemoteIdAsync("r1", continuation)));

        // Updates the barcode row for the definition's local id and reports one row.
        assertEquals(1, new SetFoodBarcodeClean(new FoodBarcode("4012345", localId, true)).execute());
        assertEquals(1, new DeleteFoodDefinitions(Collections.singletonList(renamed)).execute());
        assertNull(await((scope, continuation) -> definitions.findByLocalIdAsync((long) localId, continuation)));
    }

    @Test
    public void barcodesThatAreNoJsonArrayAreSkippedButTheDefinitionIsStored() {
        // Plain text instead of a JSON array gives no barcode row, but the definition is still
        // stored and gets a positive id.
        assertTrue(new InsertOrUpdateFoodDefinitions(Collections.singletonList(definition("r3", "4012345"))).execute() > 0);
        assertEquals(0, count("food_barcode"));
        assertEquals(1, count("food_definition"));
    }

    @Test
    public void foodStoredWithOnlyMacroNutrientsIsLoaded() {
        FoodDefinition definition = definition("r4", null);
        // This relies on definition() adding the macro nutrients first, so the sublist holds
        // exactly the macros.
        definition.setNutritionValues(definition.getNutritionValues().subList(0, MacroNutrient.values().length));
        new InsertOrUpdateFoodDefinitions(Collections.singletonList(definition)).execute();
        FoodDefinition stored = await((scope, continuation) -> definitions.findByRemoteIdAsync("r4", continuation));
        assertEquals(MacroNutrient.values().length, stored.getNutritionValues().size());
    }

    @Test
    public void foodInstanceIsFoundByRemoteIdUntilSoftDeletedAndDeletedByRemoteId() {
        // An instance with remote id 77, definition remote id r1 and amount 2, as the reads below
        // check.
        FoodInstance instance = new FoodInstance(0, 77, "r1", 3, Timestamp.now(), Timestamp.now(), null, null, 2, true, 1, 200, false, true, null);
        assertEquals(1, new InsertFoodInstances(Collections.singletonList(instance)).execute());
        FoodInstance stored = await((scope, continuation) -> instances.findByRemoteIdAsync(77L, continuation));
        assertEquals("r1", stored.getFoodDefinitionRemoteId());
        assertEquals(2.0, stored.getAmount(), 0.001);

        ContentValues deleted = new ContentValues();
        deleted.put("deleted", 1);
        // Soft-deletes by setting deleted to 1 on the row whose inst_id is 77. Lookup by local id
        // then returns null, yet the row stays in the table until the delete by remote id below
        // removes it.
        assertEquals(1, new UpdateFoodInstance(deleted, "inst_id = ?", new String[]{"77"}).execute());
        assertNull(await((scope, continuation) -> instances.findByLocalIdAsync(stored.getLocalId(), continuation)));

        assertEquals(1, new DeleteFoodInstancesByRemoteId(Collections.singletonList(stored)).execute());
        assertEquals(0, count("food_instance"));
    }
}
