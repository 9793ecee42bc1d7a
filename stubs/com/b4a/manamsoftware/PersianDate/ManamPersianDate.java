package com.b4a.manamsoftware.PersianDate;


public class ManamPersianDate {
    public String GregorianToPersian(int p0, int p1, int p2) { return null; }
}
