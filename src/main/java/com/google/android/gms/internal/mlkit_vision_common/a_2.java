/*
 * Static shortcuts for building and running database queries with Rx. They give a new
 * SqlQueryBuilder, an equality condition added to a builder, a Single that runs a select, and a
 * function that maps a result list to its size.
 */
package com.google.android.gms.internal.mlkit_vision_common;

import android.database.Cursor;

import java.util.List;

import rx.Single;
import rx.functions.Func1;
import velrato.android.common.data.db.SqlQueryBuilder;
import velrato.android.common.data.db.operation.SelectDatabaseOperation;

/**
 * The app's merged SQL and Rx steps, called by these short names.
 */
public final class a_2 {

    /**
     * Maps the list of results of combined requests to their count.
     */
    public static final Func1<List<?>, Number> Z1 = List::size;

    private a_2() {
    }

    /**
     * A new query builder.
     */
    public static SqlQueryBuilder e() {
        return new SqlQueryBuilder();
    }

    /**
     * Runs the select when subscribed and gives its rows.
     */
    public static Single<Cursor> u(SqlQueryBuilder.SqlQuery query) {
        // fromCallable puts off the query until subscription. Each subscription runs it again and
        // yields a new Cursor, and an exception from execute reaches onError.
        return Single.fromCallable(() -> new SelectDatabaseOperation(query).execute());
    }

    /**
     * Adds the condition column = value to the builder, joined by AND to any before it.
     */
    public static void z(SqlQueryBuilder builder, String column, Object value) {
        // The column is named before the value, so z(builder, "id", 5) adds the condition id = 5.
        builder.and(column);
        builder.isEqualTo(value);
    }
}
