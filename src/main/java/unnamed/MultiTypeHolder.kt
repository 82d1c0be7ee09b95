/*
 * Stores and reorders named categories in the calculation_note_category table. Every method casts
 * target to SQLiteOpenHelper, so target must be one. insertCategory gives a new name the highest
 * display order plus one. swapCategoryOrder reads both rows with findCategory, then writes each
 * one's order onto the other through updateDisplayOrder inside one transaction. Each method closes
 * its statement or cursor in a finally block through DbUtils.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils
import com.aldelio.notecal.R
import com.aldelio.notecal.model.CalculationNoteCategory

class MultiTypeHolder {
    /**
     * Only stored by the constructor; no method here reads it.
     */
    val type: Int
    val target: Any?

    constructor(adapter: Any?, type: Int) {
        this.type = type
        target = adapter
    }

    /**
     * Does nothing for a null or empty name; otherwise sets display_order on every row with that
     * exact name.
     */
    fun updateDisplayOrder(displayOrder: Int, name: String?) {
        if (TextUtils.isEmpty(name)) return
        val db = (target as SQLiteOpenHelper).writableDatabase
        val statement = db.compileStatement("UPDATE calculation_note_category SET display_order=? WHERE name = ?")
        try {
            statement.bindLong(1, displayOrder.toLong())
            statement.bindString(2, name)
            statement.executeUpdateDelete()
        } finally {
            DbUtils.closeStatement(statement)
        }
    }

    /**
     * Returns false for empty or equal names, or when either row is missing. Example: A has order
     * 2 and B has order 5, so afterwards A has 5 and B has 2.
     */
    fun swapCategoryOrder(name1: String?, name2: String?): Boolean {
        if (TextUtils.isEmpty(name1) || TextUtils.isEmpty(name2) || name1 == name2) return false
        val db = (target as SQLiteOpenHelper).writableDatabase
        // Both updates commit together, or neither does.
        db.beginTransaction()
        try {
            val category1 = findCategory(name1)
            val category2 = findCategory(name2)
            if (category1 != null && category2 != null) {
                this.updateDisplayOrder(category2.displayOrder, name1)
                this.updateDisplayOrder(category1.displayOrder, name2)
            } else {
                // Leaving before setTransactionSuccessful makes the finally block's endTransaction
                // roll back, and nothing has been written yet.
                return false
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return true
    }

    /**
     * Returns null for an empty name or no match; if several rows share the name, only the first
     * row read is returned.
     */
    fun findCategory(name: String?): CalculationNoteCategory? {
        if (TextUtils.isEmpty(name)) return null
        val db = (target as SQLiteOpenHelper).readableDatabase
        val c = db.rawQuery(
            "SELECT name, display_order FROM calculation_note_category WHERE name = ?",
            arrayOf(name)
        )
        try {
            if (c.moveToFirst()) {
                return CalculationNoteCategory(
                    c.getString(0),
                    c.getInt(1)
                )
            }
        } finally {
            DbUtils.closeCursor(c)
        }
        return null
    }

    fun insertCategory(name: String?): CalculationNoteCategory? {
        val db = (target as SQLiteOpenHelper)
        if (TextUtils.isEmpty(name)) {
            throw IllegalArgumentException("name must not be empty")
            return null
        }
        val db2 = db.writableDatabase
        // Stays 1 if the MAX query throws, because the catch block ignores the error.
        var maxDisplayOrder: Long = 1
        val maxStatement = db2.compileStatement("SELECT MAX(display_order) FROM calculation_note_category")
        try {
            // Example: if the largest order is 4, the new category gets 5.
            maxDisplayOrder = 1 + maxStatement.simpleQueryForLong()
        } catch (e: Exception) {
        } finally {
            DbUtils.closeStatement(maxStatement)
        }
        // The name was already checked above, so this branch should not throw in practice.
        CalculationNoteCategory(name, maxDisplayOrder.toInt()).let {
            if (TextUtils.isEmpty(it.name)) {
                throw IllegalArgumentException("category.name must not be empty")
            } else {
                val db3 = db.writableDatabase
                val sqlStatement =
                    db3.compileStatement("INSERT INTO calculation_note_category (name, display_order) VALUES (?, ?)")
                try {
                    sqlStatement.bindString(1, it.name)
                    sqlStatement.bindLong(2, it.displayOrder.toLong())
                    sqlStatement.executeInsert()
                } finally {
                    DbUtils.closeStatement(sqlStatement)
                }
                return it
            }
        }
        return null
    }
}
