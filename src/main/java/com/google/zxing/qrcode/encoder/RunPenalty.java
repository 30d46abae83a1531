package com.google.zxing.qrcode.encoder;

/**
 * Penalty for runs of equal cells in a bit matrix.
 */
final class RunPenalty {

    /**
     * Run penalty algorithm.
     * @param matrix The matrix to score.
     * @param runPenalty True to scan along rows, false to scan along columns.
     * @return The penalty of all runs of five or more equal cells.
     */
    final static int runPenalty(BitMatrix matrix, final boolean runPenalty) {
        // When scanning rows, the outer count is the number of rows and the inner count the number
        // of columns.
        final int width = runPenalty ? matrix.height : matrix.width;
        final int height = runPenalty ? matrix.width : matrix.height;
        int penalty = 0;
        for (int y = 0; y < width; y++) {
            /* Length of the current run. */
            int subPenalty = 0;
            /* Value of the current run; -1 matches no cell. */
            byte lastNodeVal = -1;
            for (int x = 0; x < height; x++) {
                // Rows read bits[y][x]; columns swap the indices and read bits[x][y].
                byte nodeVal = runPenalty ? matrix.bits[y][x] : matrix.bits[x][y];
                if (nodeVal == lastNodeVal) {
                    subPenalty++;
                    continue;
                }
                if (subPenalty >= 5) {
                    // A run of n cells scores 3 + (n - 5); seven equal cells score 5.
                    penalty += (subPenalty - 5) + 3;
                }
                subPenalty = 1;
                lastNodeVal = nodeVal;
            }
            /* Run reaching the end of the line. */
            if (subPenalty >= 5) {
                penalty += 3 + (subPenalty - 5);
            }
        }
        return penalty;
    }

}
