// Stands in for Play services ad-signal cipher state: the registers that the
// bitsliced transforms (Permutation, BitslicedTransform) read and write in place.
package com.google.android.gms.cipher;

final class CipherState {
    int A, B, C, D, F, G, H, I, J, K, L, M, N, O, P, Q, S, T, V, W, X, Y, a, b, c, d, e, f, g, h, i, j;
    int k, l, n, o, p, q, r, s, t, u, v, w, x, y, z, aA, aB, aC, aD, aE, aG, aH, aI, aJ, aK, aL, aN, aO;
    int aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa, ab, ac, ae, af, ag, ah, ai, aj, ak, al, am, an;
    int ao, ap, aq, ar, as, at, au, av, aw, ax, ay, az, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL;
    int bM, bN, bO, bP, bQ, bR, bT, bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd, be, bg, bh, bi, bj, bk, bl;
    int bm, bn, bo, bp, bq, br, bs, bt, bu, bv, bw, bx, by, bz, cb, cc, cd, ce, cf, cg, ch, ci, x0, x1;
    int x2, x3, x4, x5, x6, x7, x8, x9, x10, x11, x12, x13, x14, x15, x16, x17, x18, x19, x20, x22, x23;
    int x25, x26, x27, x28, x29, x30, x31, x32, x33, x34, x35, x36, x37, x38, x39, x40, x41, x43, x45;
    int x46, x47, x48, x49, x50, x51, x52, x53, x54, x55, x56, x57, x58, x59, x60, x61, x62, x63, x64;
    int x65, x66, x67, x68, x69, x70, x71, x72, x73, x74, x75, x76, x77, x78, x79, x80, x81, x82, x85;
    int x86, x87, x88, x89, x91, x92, x93, x94, x95, x96, x97, x98, x99, x100, x101, x102, x103, x104;
    int x105, x106, x107, x108, x110, x111, x112, x113, x114, x115, x116, x118, x119, x120, x121, x122;
    int x123, x124, x125, x126, x127, x128, x129, x130, x131, x132, x133, x134, x135, x136, x137, x138;
    int x139, x140, x141, x142, x143, x144, x145, x146, x147, x149, x150, x151, x152, x153, x154, x155;
    int x157, x158, x159, x160, x161, x162, x163, x164;
}
