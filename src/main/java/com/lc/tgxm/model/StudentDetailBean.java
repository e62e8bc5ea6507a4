/*
 * Detailed student record that carries ids of the linked teacher and institution (teacher_id,
 * institutions_id) next to their names (teacher, institutions) and the course, so a caller can
 * show the names and still use the ids to look up the linked records. All values except picurl are
 * strings.
 */
package com.lc.tgxm.model;

import java.util.List;

public class StudentDetailBean {
    private String id;
    private String teacher_id;
    private String institutions_id;
    private String name;
    private String avatar;
    private String course_id;
    private String age;
    private String education;
    private String teacher;
    private String course;
    private String institutions;
    /**
     * Stored as the list passed in, with no copy made; getPicurl returns the same object, or null
     * if null was passed.
     */
    private List<String> picurl;

    /**
     * Twelve arguments, eleven of them consecutive strings. Their order is id, teacher_id,
     * institutions_id, name, avatar, course_id, age, education, teacher, course, institutions,
     * picurl, and a swapped pair compiles without any warning.
     */
    public StudentDetailBean(String id, String teacher_id, String institutions_id, String name, String avatar, String course_id, String age, String education, String teacher, String course, String institutions, List<String> picurl) {
        this.id = id;
        this.teacher_id = teacher_id;
        this.institutions_id = institutions_id;
        this.name = name;
        this.avatar = avatar;
        this.course_id = course_id;
        this.age = age;
        this.education = education;
        this.teacher = teacher;
        this.course = course;
        this.institutions = institutions;
        this.picurl = picurl;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getInstitutions_id() {
        return institutions_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAge() {
        return age;
    }

    public String getEducation() {
        return education;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getCourse() {
        return course;
    }

    public String getInstitutions() {
        return institutions;
    }

    public List<String> getPicurl() {
        return picurl;
    }
}
