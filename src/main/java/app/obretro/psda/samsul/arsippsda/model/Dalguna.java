/*
 * Holds one record of twenty-one text fields and turns it into a string-keyed map. A caller either
 * starts from the empty constructor and fills fields through setters, or uses one of two
 * constructors that differ only in whether id is set. toMap then copies every field into a new map
 * under a key spelled like the field name. Nothing is checked or converted: each field is a
 * String, and any value, including null, is stored as given.
 */
package app.obretro.psda.samsul.arsippsda.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances are mutable and have no synchronization, so one object shared between threads needs
 * outside locking around its setter calls.
 */
public class Dalguna {
    /**
     * Set only by the first full constructor and by setId; the other two constructors leave it
     * null, and toMap still writes the id key in that case.
     */
    private String id;
    private String no_entry;
    private String no_box;
    private String kode_obretro;
    private String uraian;
    private String bulan;
    private String jenis_obretro;
    private String tingkat;
    private String scan;
    private String jml;
    private String inaktif;
    private String no_rak;
    private String urut_obretro;
    private String subjek;
    private String pencipta_obretro;
    private String tahun;
    private String lain;
    private String pengolah;
    private String jumlah;
    private String aktif;
    private String keterangan;

    /**
     * Leaves all fields null, so a toMap call right after yields 21 keys, each mapped to null.
     */
    public Dalguna() {
    }

    /**
     * Copies id and the twenty record arguments straight into the matching fields with no checks.
     * Every parameter is a String, so arguments passed out of order still compile and end up in
     * the wrong fields without any error.
     */
    public Dalguna(String id, String title, String content, String no_entry, String no_box, String kode_obretro, String uraian, String bulan, String jenis_obretro, String tingkat, String scan, String jml, String inaktif, String no_rak, String urut_obretro, String subjek, String pencipta_obretro, String tahun, String lain, String pengolah, String jumlah, String aktif, String keterangan) {
        this.id = id;
        this.no_entry = no_entry;
        this.no_box = no_box;
        this.kode_obretro = kode_obretro;
        this.uraian = uraian;
        this.bulan = bulan;
        this.jenis_obretro = jenis_obretro;
        this.tingkat = tingkat;
        this.scan = scan;
        this.jml = jml;
        this.inaktif = inaktif;
        this.no_rak = no_rak;
        this.urut_obretro = urut_obretro;
        this.subjek = subjek;
        this.pencipta_obretro = pencipta_obretro;
        this.tahun = tahun;
        this.lain = lain;
        this.pengolah = pengolah;
        this.jumlah = jumlah;
        this.aktif = aktif;
        this.keterangan = keterangan;
    }
    /**
     * Fills the same twenty record fields as the constructor above but not id, which stays null
     * until setId is called.
     */
    public Dalguna(String title, String content, String no_entry, String no_box, String kode_obretro, String uraian, String bulan, String jenis_obretro, String tingkat, String scan, String jml, String inaktif, String no_rak, String urut_obretro, String subjek, String pencipta_obretro, String tahun, String lain, String pengolah, String jumlah, String aktif, String keterangan) {
        this.no_entry = no_entry;
        this.no_box = no_box;
        this.kode_obretro = kode_obretro;
        this.uraian = uraian;
        this.bulan = bulan;
        this.jenis_obretro = jenis_obretro;
        this.tingkat = tingkat;
        this.scan = scan;
        this.jml = jml;
        this.inaktif = inaktif;
        this.no_rak = no_rak;
        this.urut_obretro = urut_obretro;
        this.subjek = subjek;
        this.pencipta_obretro = pencipta_obretro;
        this.tahun = tahun;
        this.lain = lain;
        this.pengolah = pengolah;
        this.jumlah = jumlah;
        this.aktif = aktif;
        this.keterangan = keterangan;
    }

    /**
     * Each getter and setter below reads or replaces one field with no checks, so a setter also
     * accepts null and empty text.
     */
    public String getNo_entry() {
        return no_entry;
    }

    public void setNo_entry(String no_entry) {
        this.no_entry = no_entry;
    }

    public String getNo_box() {
        return no_box;
    }

    public void setNo_box(String no_box) {
        this.no_box = no_box;
    }

    public String getKode_obretro() {
        return kode_obretro;
    }

    public void setKode_obretro(String kode_obretro) {
        this.kode_obretro = kode_obretro;
    }

    public String getUraian() {
        return uraian;
    }

    public void setUraian(String uraian) {
        this.uraian = uraian;
    }

    public String getBulan() {
        return bulan;
    }

    public void setBulan(String bulan) {
        this.bulan = bulan;
    }

    public String getJenis_obretro() {
        return jenis_obretro;
    }

    public void setJenis_obretro(String jenis_obretro) {
        this.jenis_obretro = jenis_obretro;
    }

    public String getTingkat() {
        return tingkat;
    }

    public void setTingkat(String tingkat) {
        this.tingkat = tingkat;
    }

    public String getScan() {
        return scan;
    }

    public void setScan(String scan) {
        this.scan = scan;
    }

    /**
     * Returns the stored text as is; a caller that needs a number must parse it and handle null or
     * non-numeric values itself.
     */
    public String getJml() {
        return jml;
    }

    public void setJml(String jml) {
        this.jml = jml;
    }

    public String getInaktif() {
        return inaktif;
    }

    public void setInaktif(String inaktif) {
        this.inaktif = inaktif;
    }

    public String getNo_rak() {
        return no_rak;
    }

    public void setNo_rak(String no_rak) {
        this.no_rak = no_rak;
    }

    public String getUrut_obretro() {
        return urut_obretro;
    }

    public void setUrut_obretro(String urut_obretro) {
        this.urut_obretro = urut_obretro;
    }

    public String getSubjek() {
        return subjek;
    }

    public void setSubjek(String subjek) {
        this.subjek = subjek;
    }

    public String getPencipta_obretro() {
        return pencipta_obretro;
    }

    public void setPencipta_obretro(String pencipta_obretro) {
        this.pencipta_obretro = pencipta_obretro;
    }

    public String getTahun() {
        return tahun;
    }

    public void setTahun(String tahun) {
        this.tahun = tahun;
    }

    public String getLain() {
        return lain;
    }

    public void setLain(String lain) {
        this.lain = lain;
    }

    public String getPengolah() {
        return pengolah;
    }

    public void setPengolah(String pengolah) {
        this.pengolah = pengolah;
    }

    public String getJumlah() {
        return jumlah;
    }

    public void setJumlah(String jumlah) {
        this.jumlah = jumlah;
    }

    public String getAktif() {
        return aktif;
    }

    public void setAktif(String aktif) {
        this.aktif = aktif;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public String getId() {
        return id;
    }

    /**
     * Changing id affects only later toMap results; maps built earlier keep the old value because
     * each call fills a fresh HashMap.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    /**
     * Puts all fields into a newly built HashMap under their field names, so the result has 21
     * keys and a null field appears as a key mapped to null rather than a missing key. HashMap
     * keeps no insertion order, so iterating the result does not follow the order below. Editing
     * the returned map leaves the fields unchanged, and later setter calls do not reach a map
     * already returned.
     */
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        // Keys are literal strings kept apart from the field names: renaming a field does not
        // rename its key, and a repeated key would overwrite the earlier value and leave fewer
        // than 21 entries.
        result.put("id", this.id);
        result.put("no_entry", this.no_entry);
        result.put("no_box", this.no_box);
        result.put("kode_obretro", this.kode_obretro);
        result.put("uraian", this.uraian);
        result.put("bulan", this.bulan);
        result.put("jenis_obretro", this.jenis_obretro);
        result.put("tingkat", this.tingkat);
        result.put("scan", this.scan);
        result.put("jml", this.jml);
        result.put("inaktif", this.inaktif);
        result.put("no_rak", this.no_rak);
        result.put("urut_obretro", this.urut_obretro);
        result.put("subjek", this.subjek);
        result.put("pencipta_obretro", this.pencipta_obretro);
        result.put("tahun", this.tahun);
        result.put("lain", this.lain);
        result.put("pengolah", this.pengolah);
        result.put("jumlah", this.jumlah);
        result.put("aktif", this.aktif);
        result.put("keterangan", this.keterangan);
        return result;
    }
}
