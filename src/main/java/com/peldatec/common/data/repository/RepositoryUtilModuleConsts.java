package com.peldatec.common.data.repository;

/**
 * Consts to use with both the client and the server for the object repository.
 */
public interface RepositoryUtilModuleConsts {
}
