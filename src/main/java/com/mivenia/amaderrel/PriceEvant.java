/*
 * Holds fare data read from the fare tables. Four constructors fill different subsets of the same
 * string fields, and the getters return them as stored, with null for anything the constructor did
 * not set. Every value, distances and fares included, is kept as text, so callers display or
 * compare them as strings. A caller has to know which constructor built an object before trusting
 * a getter: for example, getKumutur is filled only by the train_price1 constructor and getTrain_id
 * only by the train_price_combined one.
 */
package com.mivenia.amaderrel;

/**
 * One fare row or one train of the fare lists. Which fields are set depends on the constructor
 * used; the others stay null.
 */
public class PriceEvant {
    private String id;
    private String name;
    private String distance;
    private String from;
    private String to;
    /**
     * The fare fields from second_sadaron to kumutur each hold one class's fare as text.
     * second_sadaron, second_mail, comiutar and sulov are set only by the two station-to-station
     * constructors.
     */
    private String second_sadaron;
    private String second_mail;
    private String comiutar;
    private String sulov;
    private String shuvon;
    private String shuvon_chair;
    private String first_chair;
    private String first_berth;
    private String snigdha;
    private String ac_seat;
    private String ac_berth;
    private String kumutur;
    /**
     * train_id is set only by the train_price_combined constructor, and id only by the first two
     * constructors, so no object ever has both ids filled.
     */
    private String train_id;

    /**
     * A train that has train_price1 fares: trainName.id and name.
     */
    public PriceEvant(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * A train_price1 fare; id is trainName.id. The second-class fares stay null.
     */
    public PriceEvant(String id, String distance, String name, String from, String to,
                      String shuvon, String shuvon_chair, String snigdha, String first_chair,
                      String first_berth, String ac_seat, String ac_berth, String kumutur) {
        // The parameter order differs from the field order: distance comes before name, and
        // snigdha sits between shuvon_chair and first_chair. Callers must pass the columns in
        // exactly this sequence, because every argument is a String and a swap would not fail to
        // compile.
        this.id = id;
        this.distance = distance;
        this.name = name;
        this.from = from;
        this.to = to;
        this.shuvon = shuvon;
        this.shuvon_chair = shuvon_chair;
        this.snigdha = snigdha;
        this.first_chair = first_chair;
        this.first_berth = first_berth;
        this.ac_seat = ac_seat;
        this.ac_berth = ac_berth;
        this.kumutur = kumutur;
    }

    /**
     * A train_price fare between two stations; id, name, kumutur and train_id stay null.
     */
    public PriceEvant(String distance, String second_sadaron, String second_mail, String comiutar,
                      String sulov, String shuvon, String shuvon_chair, String first_chair,
                      String first_berth, String snigdha, String ac_seat, String ac_berth,
                      String from, String to) {
        // Takes fourteen strings and no name or id. from and to come last, after ac_berth, unlike
        // the train_price1 constructor, where they follow name.
        this.distance = distance;
        this.second_sadaron = second_sadaron;
        this.second_mail = second_mail;
        this.comiutar = comiutar;
        this.sulov = sulov;
        this.shuvon = shuvon;
        this.shuvon_chair = shuvon_chair;
        this.first_chair = first_chair;
        this.first_berth = first_berth;
        this.snigdha = snigdha;
        this.ac_seat = ac_seat;
        this.ac_berth = ac_berth;
        this.from = from;
        this.to = to;
    }

    /**
     * A train_price_combined fare with its train's name and train_id; id and kumutur stay null.
     */
    public PriceEvant(String distance, String second_sadaron, String second_mail, String comiutar,
                      String sulov, String shuvon, String shuvon_chair, String first_chair,
                      String first_berth, String snigdha, String ac_seat, String ac_berth,
                      String from, String to, String name, String train_id) {
        // Takes the same first fourteen parameters, in the same order, as the train_price
        // constructor, then name and train_id. A combined row is therefore built from the same
        // column sequence plus two trailing values.
        this.distance = distance;
        this.second_sadaron = second_sadaron;
        this.second_mail = second_mail;
        this.comiutar = comiutar;
        this.sulov = sulov;
        this.shuvon = shuvon;
        this.shuvon_chair = shuvon_chair;
        this.first_chair = first_chair;
        this.first_berth = first_berth;
        this.snigdha = snigdha;
        this.ac_seat = ac_seat;
        this.ac_berth = ac_berth;
        this.from = from;
        this.to = to;
        this.name = name;
        this.train_id = train_id;
    }

    public String getId() {
        // Returns trainName.id for objects from the first two constructors and null for the
        // station-to-station ones.
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDistance() {
        return distance;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getSecond_sadaron() {
        return second_sadaron;
    }

    public String getSecond_mail() {
        return second_mail;
    }

    public String getComiutar() {
        return comiutar;
    }

    public String getSulov() {
        return sulov;
    }

    public String getShuvon() {
        return shuvon;
    }

    public String getShuvon_chair() {
        return shuvon_chair;
    }

    public String getFirst_chair() {
        return first_chair;
    }

    public String getFirst_berth() {
        return first_berth;
    }

    public String getSnigdha() {
        return snigdha;
    }

    public String getAc_seat() {
        return ac_seat;
    }

    public String getAc_berth() {
        return ac_berth;
    }

    public String getKumutur() {
        // Returns a value only for objects built by the train_price1 constructor; the fare rows
        // from the other tables always return null here.
        return kumutur;
    }

    public String getTrain_id() {
        return train_id;
    }
}
