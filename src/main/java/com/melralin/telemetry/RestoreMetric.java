/*
 * Holds the restore report keys, and each toString returns its key in place of the constant name.
 */
package com.melralin.telemetry;

/*
 * Enumerations used for restore metrics
 */
public enum RestoreMetric {
        RestoreLastFailureCode("Restore Last Failure Code"),
        RestoreTotalNumber("Restore Total Number Of Goods"),
        RestoreStickerSuccessNumber("Restore Number of Sticker Successes"),
        RestoreStickerFailureNumber("Restore Number of Sticker Failures"),
        /**
         * This string has two spaces between Restore and Number, and reports keep that exact
         * spacing.
         */
        RestoreSubSuccessNumber("Restore  Number of Sub Successes"),
        RestoreSubFailureNumber("Restore Number of Sub Failures"),
        RestoreSuccessNumber("Restore Number of Successes"),
        RestoreFailureNumber("Restore Number of Failures");

        private String label;

        RestoreMetric(String label) {
            this.label = label;
        }

        @Override
        public final String toString() {
            return label;
        }
    }
