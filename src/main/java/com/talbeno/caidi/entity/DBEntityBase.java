package com.talbeno.caidi.entity;

/**
 * Base of the entities that the older version stored with xUtils' DbUtils (entity/UserEntity).
 */
public class DBEntityBase {
}
