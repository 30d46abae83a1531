package com.garrobex.ids;

/**
 * A task for the IDS worker executor.
 */
abstract class SafeRunnable implements Runnable {
}
