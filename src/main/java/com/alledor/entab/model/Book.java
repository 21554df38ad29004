/*
 * Stores one book listing's authors, title, publisher, publication date, image URL, description,
 * rating, language and read link as strings. Values are fixed by the constructor and exposed
 * through getters only, since there are no setters.
 */
package com.alledor.entab.model;

public class Book {
    private String mAuthors;
    private String mTitle;
    private String mPublisher;
    private String mPublishedDate;
    private String  mImageUrl;
    private String mDescription;
    private String mRating;
    private String mLanguage;
    private String mReadLink;

    /**
     * Arguments are assigned by name, and language comes before rating: new Book(a, t, p, d, img,
     * desc, "en", "4.5", link) gives getmLanguage() "en" and getmRating() "4.5".
     */
    public Book(String authors,String title,String publisher,String publisheddate,String imgeurl,String description
    ,String language,String rating,String readlink){

        mAuthors=authors;
        mTitle=title;
        mPublisher =publisher;
        mPublishedDate =publisheddate;
        mImageUrl=imgeurl;
        mDescription=description;
        mRating=rating;
        mLanguage=language;
        mReadLink=readlink;
    }

    public String getmDescription() {
        return mDescription;
    }

    public String getmLanguage() {
        return mLanguage;
    }

    public String getmRating() {
        return mRating;
    }

    public String getmReadLink() {
        return mReadLink;
    }

    /**
     * Returns the whole mAuthors string as given, with no splitting into separate names.
     */
    public String getAuthor() {
        return mAuthors;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public String getmPublisher() {
        return mPublisher;
    }

    public String getmPublishedDate() {
        return mPublishedDate;
    }
}
